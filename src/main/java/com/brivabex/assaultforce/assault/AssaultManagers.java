/*
 * A static registry that maps each whitelisted dimension to its AssaultManager, created lazily on
 * the first getOrCreate. peek only looks up and never creates a manager, active returns a copy so
 * callers can iterate safely, and clear drops every instance. Removing a dimension from the
 * whitelist does not remove its manager; that manager stops acting in its own tick.
 */
package com.brivabex.assaultforce.assault;

import com.brivabex.assaultforce.Config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * 游戏内所有 {@link AssaultManager} 的全局目录。每个被征用的维度至多一个，
 * 没被征用的就完全不归模组管。
 */
public final class AssaultManagers {

    private static final Map<ResourceKey<Level>, AssaultManager> INSTANCES = new HashMap<>();

    private AssaultManagers() {
    }

    /** 维度是否在 {@link Config#DIMENSION_WHITELIST} 里。 */
    public static boolean isAssigned(ResourceKey<Level> dim) {
        // Compares the dimension id's string form against the entries, so whitelist entries must
        // use that exact form.
        return Config.DIMENSION_WHITELIST.get().contains(dim.m_135782_().toString());
    }

    /** 维度已征用就取得或创建管理器，否则 {@code null}。 */
    @Nullable
    public static AssaultManager getOrCreate(ServerLevel level) {
        if (!isAssigned(level.m_46472_())) {
            return null;
        }
        // A manager is built only once per dimension key and reused afterwards.
        return INSTANCES.computeIfAbsent(level.m_46472_(), k -> new AssaultManager(level));
    }

    /** 已经在跑的就取得，没有不新建。 */
    @Nullable
    public static AssaultManager peek(@Nullable Level level) {
        if (level == null) {
            return null;
        }
        return INSTANCES.get(level.m_46472_());
    }

    /** 所有已创建管理器的快照副本。 */
    public static Collection<AssaultManager> active() {
        return new ArrayList<>(INSTANCES.values());
    }

    public static void clear() {
        // After this, getOrCreate builds fresh managers, which bootstrap again.
        INSTANCES.clear();
    }
}

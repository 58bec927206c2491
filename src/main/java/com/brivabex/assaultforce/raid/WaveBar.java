/*
 * Wraps one server boss bar for a siege. It starts full and visible, setProgress sets how full it
 * is, updateVisibility recomputes which players see it from their distance to a center and from
 * DeathGrace, and close removes every player and hides the bar.
 */
package com.brivabex.assaultforce.raid;

import com.brivabex.assaultforce.Config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.phys.Vec3;

/**
 * 管理单个攻城血条。
 *
 * 方圆 {@code bar.radius} 格以内的玩家能看到血条；刚死亡的玩家会在
 * 短暂的「宽限期」内保留血条（{@link DeathGrace}）。
 */
public final class WaveBar {

    private final ServerBossEvent bar;

    public WaveBar(Component name) {
        this.bar = new ServerBossEvent(name, BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);
        bar.m_142711_(1.0f);
        bar.m_8321_(true);
    }

    public void setProgress(float p) {
        // Values outside 0 to 1 are clamped, so 1.3 shows as a full bar and -0.2 as an empty one.
        bar.m_142711_(Mth.m_14036_(p, 0f, 1f));
    }

    /** 重算应当看到血条的玩家集合。 */
    public void updateVisibility(ServerLevel level, Vec3 center) {
        double r = Config.BAR_RADIUS.get();
        // Squared radius, compared with squared distances, so no square root is needed; a radius
        // of 48 gives 2304.
        double r2 = r * r;
        long now = level.m_46467_();
        // Seconds are converted at 20 ticks per second; a setting of 0 gives 0, and
        // DeathGrace.active then returns false for every player.
        long graceTicks = Config.BAR_DEATH_GRACE_SECONDS.get() * 20L;

        Set<ServerPlayer> want = new HashSet<>();
        for (ServerPlayer p : level.m_6907_()) {
            // 在半径以内，或者仍处于死亡宽限期
            if (p.m_20182_().m_82557_(center) <= r2 || DeathGrace.active(p, now, graceTicks)) {
                want.add(p);
            }
        }
        // 先把在 bar 里但不在 want 里的玩家移除
        Collection<ServerPlayer> cur = new ArrayList<>(bar.m_8324_());
        for (ServerPlayer p : cur) {
            if (!want.contains(p)) bar.m_6539_(p);
        }
        // 再把 want 里不在 bar 里的补进去
        for (ServerPlayer p : want) {
            // Only the differences are applied, so players who stay in range are neither removed
            // nor re-added.
            if (!bar.m_8324_().contains(p)) bar.m_6543_(p);
        }
    }

    public void close() {
        bar.m_7706_();
        bar.m_8321_(false);
    }
}

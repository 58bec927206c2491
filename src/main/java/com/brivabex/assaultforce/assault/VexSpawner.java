/*
 * Spawns free vexes around a focus player for a wave tier and removes member vexes either by wave
 * or all at once. spawnWave sizes each batch from configured bounds, then limits it by a global
 * cap using countAlive. Each spawned vex is marked as a member and also as a free vex.
 * discardWaveVexes skips vexes with the free-vex mark, while discardAll does not.
 */
package com.brivabex.assaultforce.assault;

import com.brivabex.assaultforce.AssaultForce;
import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.spawn.SafeSpawner;
import com.brivabex.assaultforce.spawn.SpawnGuard;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 独立恼鬼（Free Vex）投放。
 *
 * <p>标记为波次成员并打上独立恼鬼标记，受全局数量上限约束，可按概率获得隐身。
 * </p>
 */
public final class VexSpawner {

    /** 距玩家多远内统计独立恼鬼数量（用于全局上限） */
    private static final double COUNT_RADIUS = 160.0D;

    private VexSpawner() {
    }

    /**
     * 给某个 T 阶段的波次投放一群独立恼鬼。
     *
     * @return 实际生成数量
     */
    public static int spawnWave(ServerLevel level, @Nullable Player focus, int tier, RandomSource random) {
        // Nothing spawns when the feature is off, the tier is below the configured minimum, or
        // there is no focus player to place the vexes around.
        if (!Config.VEX_ENABLED.get() || tier < Config.VEX_MIN_TIER.get() || focus == null) {
            return 0;
        }

        // Min and max are reordered if configured backwards; for example, bounds 5 and 2 give min
        // 2, max 5, and want falls in 2..5.
        int min = Math.min(Config.VEX_COUNT_MIN.get(), Config.VEX_COUNT_MAX.get());
        int max = Math.max(Config.VEX_COUNT_MIN.get(), Config.VEX_COUNT_MAX.get());
        if (max <= 0) {
            return 0;
        }
        int want = min + (max > min ? random.m_188503_(max - min + 1) : 0);
        // Room is the cap minus the free vexes already counted near the focus, floored at zero;
        // with cap 6 and 5 alive, want 4 is cut to count 1.
        int room = Math.max(0, Config.VEX_GLOBAL_CAP.get() - countAlive(level, focus));
        int count = Math.min(want, room);
        if (count <= 0) {
            return 0;
        }

        int spawned = 0;
        for (int i = 0; i < count; i++) {
            // The ring and spot are recomputed on every pass, and a pass that finds no spot or
            // entity is skipped without retrying, so fewer than count may spawn.
            int[] ring = SpawnGuard.pushRingOutside(level, focus, Config.SPAWN_MIN_DIST.get(), Config.SPAWN_MAX_DIST.get());
            Vec3 spot = SafeSpawner.findWaveSpot(level, focus, random,
                    ring[0], ring[1], null, 0.0D, List.of(), 0.0D, 0.35D);
            if (spot == null) {
                continue;
            }
            Vex vex = EntityType.f_20491_.m_20615_(level);
            if (vex == null) {
                continue;
            }
            // 落点抬高 2~4 格
            double y = spot.f_82480_ + 2.0D + random.m_188500_() * 2.0D;
            vex.m_7678_(spot.f_82479_, y, spot.f_82481_, random.m_188501_() * 360.0F, 0.0F);
            vex.m_6518_(level, level.m_6436_(vex.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);

            // The free-vex mark is added on top of the member mark; countAlive counts it toward
            // the cap, and discardWaveVexes uses it to pass this vex over.
            MemberData.mark(vex, 0, tier, true, false, false);
            MemberData.markFreeVex(vex);

            // 按概率施加隐身（无粒子、无图标）
            if (random.m_188500_() < Config.VEX_INVISIBLE_CHANCE.get()) {
                vex.m_7292_(new MobEffectInstance(MobEffects.f_19609_, Config.VEX_INVISIBLE_TICKS.get(), 0, false, false));
            }

            // 设为持久实体，不会自然消失
            vex.m_21530_();

            // Only players within 64 blocks of the vex become its target; otherwise it spawns with
            // no target set.
            Player nearest = level.m_45930_(vex, 64.0D);
            if (nearest != null) {
                vex.m_6710_(nearest);
            }
            // The vex is added to the level only after marking, effects, persistence and targeting
            // are all applied.
            level.m_7967_(vex);
            spawned++;
        }

        if (spawned > 0 && Config.DEBUG_LOG.get()) {
            // The alive count is taken again here, so it includes the vexes just spawned.
            AssaultForce.LOGGER.info("[AssaultForce] T{} 投放 {} 只独立恼鬼（场上 {} / 上限 {}）",
                    tier, spawned, countAlive(level, focus), Config.VEX_GLOBAL_CAP.get());
        }
        return spawned;
    }

    /** 场上自由恼鬼的存活数量（用于全局上限） */
    public static int countAlive(ServerLevel level, @Nullable Player focus) {
        // With no focus there is no area to search, so the count is zero.
        if (focus == null) {
            return 0;
        }
        AABB area = focus.m_20191_().m_82400_(COUNT_RADIUS);
        int count = 0;
        for (Vex vex : level.m_45976_(Vex.class, area)) {
            // Vexes still inside the box but no longer alive are not counted toward the cap.
            if (vex.m_6084_() && MemberData.isFreeVex(vex)) {
                count++;
            }
        }
        return count;
    }

    /** 只清理指定波次的成员恼鬼（不含独立恼鬼） */
    public static int discardWaveVexes(ServerLevel level, int waveId) {
        int removed = 0;
        // Wave cleanup skips free vexes, so they outlive the wave that spawned them and are
        // removed only by discardAll. Discarding changes the level's collection at once, so the
        // loop runs over a copy of it.
        List<Entity> entities = new ArrayList<>();
        level.m_8583_().forEach(entities::add);
        for (Entity entity : entities) {
            if (entity instanceof Vex vex
                    && MemberData.isMember(vex) && !MemberData.isFreeVex(vex)
                    && MemberData.waveId(vex) == waveId) {
                vex.m_146870_();
                removed++;
            }
        }
        return removed;
    }

    /** 清掉场上所有成员恼鬼（含独立恼鬼） */
    public static int discardAll(ServerLevel level) {
        int removed = 0;
        List<Entity> entities = new ArrayList<>();
        level.m_8583_().forEach(entities::add);
        for (Entity entity : entities) {
            // Any vex with the member mark is removed, free vexes included, and the loop runs over
            // a copied list for the same reason as in discardWaveVexes.
            if (entity instanceof Vex vex && MemberData.isMember(vex)) {
                vex.m_146870_();
                removed++;
            }
        }
        return removed;
    }
}

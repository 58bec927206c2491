package com.brivabex.assaultforce.ai;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.assault.MemberData;
import com.brivabex.assaultforce.bridge.SpellCasterBridge;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Vex;

/**
 * 兵团唤魔者召唤恼鬼：每隔 {@link Config#EVOKER_SUMMON_INTERVAL_TICKS} 召唤一批。
 *
 * <p>目标在 {@link Config#EVOKER_NEAR_RANGE} 内时召唤 {@link Config#EVOKER_SUMMON_COUNT_NEAR} 只，
 * 否则 {@link Config#EVOKER_SUMMON_COUNT} 只。召出的恼鬼是唤魔者所在波次、层级的敌对成员
 * （不是独立恼鬼），波次结束时随波清理。
 */
public class EvokerSummonGoal extends Goal {

    /**
     * 恼鬼落点相对唤魔者的水平散布（格），每轴取 -2..2。
     */
    private static final int SPREAD = 2;

    /**
     * 有限寿命：30 秒起，再随机加 0..89 秒。
     */
    private static final int LIFE_BASE_SECONDS = 30;
    private static final int LIFE_RANDOM_SECONDS = 90;

    /**
     * 施法动作的持续 tick 与法术 id（召唤恼鬼 = 1）。
     *
     * <p>The spell itself lands at once, so the pose is kept to one second: while the count
     * runs, vanilla's casting goal holds the caster still and keep-distance cannot move it.
     */
    private static final int SPELL_TICKS = 20;
    private static final byte SPELL_SUMMON_VEX = 1;

    private final Evoker evoker;
    /**
     * 下次允许召唤的 tickCount。
     */
    private int nextCast;

    public EvokerSummonGoal(Evoker evoker) {
        this.evoker = evoker;
        // No flags, like the fangs goal: summoning happens in one tick.
    }

    @Override
    public boolean m_8036_() {
        if (!(evoker.m_9236_() instanceof ServerLevel) || !MemberData.isMember(evoker)) {
            return false;
        }
        if (evoker.f_19797_ < nextCast) {
            return false;
        }
        return liveTarget() != null;
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        // The interval starts before the target check, so a start without a target still waits a
        // full interval.
        nextCast = evoker.f_19797_ + Config.EVOKER_SUMMON_INTERVAL_TICKS.get();
        LivingEntity target = liveTarget();
        if (target == null || !(evoker.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        double near = Config.EVOKER_NEAR_RANGE.get();
        // A target inside the near range gets the larger swarm.
        int count = evoker.m_20280_(target) <= near * near
                ? Config.EVOKER_SUMMON_COUNT_NEAR.get()
                : Config.EVOKER_SUMMON_COUNT.get();
        // Like vanilla's summon spell, a cast stops once the living vexes within 16 blocks reach a
        // random 1 to 8, so immortal vexes do not pile up.
        int limit = 1 + evoker.m_217043_().m_188503_(8);
        int summoned = 0;
        // The vex count is taken again each round, so every vex summoned counts toward limit. Any
        // living vex in range counts, whoever owns it.
        for (int i = 0; i < count && nearbyVexes(level) < limit; i++) {
            if (summonVex(level, target)) {
                summoned++;
            }
        }
        // No pose is played when the limit was already reached and no vex came out.
        if (summoned > 0) {
            SpellCasterBridge.play(evoker, SPELL_TICKS, SPELL_SUMMON_VEX);
        }
    }

    private boolean summonVex(ServerLevel level, LivingEntity target) {
        Vex vex = EntityType.f_20491_.m_20615_(level);
        if (vex == null) {
            return false;
        }
        RandomSource random = evoker.m_217043_();
        // 落在唤魔者身旁、高一格的随机一格中心。
        double x = Math.floor(evoker.m_20185_()) + random.m_188503_(SPREAD * 2 + 1) - SPREAD + 0.5;
        double y = Math.floor(evoker.m_20186_()) + 1.0;
        double z = Math.floor(evoker.m_20189_()) + random.m_188503_(SPREAD * 2 + 1) - SPREAD + 0.5;
        vex.m_7678_(x, y, z, 0.0F, 0.0F);
        vex.m_6518_(level, level.m_6436_(vex.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        vex.m_33994_(evoker);
        // Bound to the block it appeared in, so without a target it hovers beside the evoker.
        vex.m_34033_(vex.m_20183_());
        if (!Config.EVOKER_VEX_IMMORTAL.get()) {
            // Example: rolls of 0..89 give a life of 600 to 2380 ticks.
            vex.m_33987_(20 * (LIFE_BASE_SECONDS + random.m_188503_(LIFE_RANDOM_SECONDS)));
        }

        // Marked with the evoker's wave and tier before it joins the level, and never as a free
        // vex, so the wave's own cleanup discards it together with the wave.
        MemberData.mark(vex, MemberData.waveId(evoker), MemberData.tier(evoker), true, false, false);
        // Members are persistent like every configured unit; limited life still ends a mortal vex.
        vex.m_21530_();
        vex.m_6710_(target);
        // Only a vex the level accepted counts as summoned.
        return level.m_7967_(vex);
    }

    private int nearbyVexes(ServerLevel level) {
        // The box grows by 16 blocks on every side of the evoker's own box.
        return level.m_6443_(Vex.class, evoker.m_20191_().m_82400_(16.0D), Vex::m_6084_).size();
    }

    @Nullable
    private LivingEntity liveTarget() {
        LivingEntity target = evoker.m_5448_();
        return target != null && target.m_6084_() ? target : null;
    }
}

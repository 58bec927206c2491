package com.brivabex.assaultforce.ai;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.assault.MemberData;
import com.brivabex.assaultforce.bridge.SpellCasterBridge;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 兵团唤魔者的尖牙：每隔 {@link Config#EVOKER_FANG_INTERVAL_TICKS} 施放一次。
 *
 * <p>目标在 {@link #RING_RANGE} 格内时在自身周围召出两圈尖牙，否则朝目标召出一列
 * {@link #LINE_COUNT} 个尖牙。尖牙归唤魔者所有，伤害由 AssaultEvents 改为配置值。
 */
public class EvokerFangsGoal extends Goal {

    /**
     * 目标在这个距离（格）内时改放环形尖牙。
     */
    private static final double RING_RANGE = 3.0;

    /**
     * 直线尖牙的个数。
     */
    private static final int LINE_COUNT = 16;

    /**
     * 直线上相邻尖牙的间距（格）。
     */
    private static final double LINE_SPACING = 1.25;

    /**
     * 内圈：5 个尖牙，半径 1.5，立即咬合。
     */
    private static final int INNER_COUNT = 5;
    private static final double INNER_RADIUS = 1.5;

    /**
     * 外圈：8 个尖牙，半径 2.5，晚 {@link #OUTER_WARMUP} tick 咬合。
     */
    private static final int OUTER_COUNT = 8;
    private static final double OUTER_RADIUS = 2.5;
    private static final int OUTER_WARMUP = 3;

    /**
     * 施法动作的持续 tick 与法术 id（尖牙 = 2）。
     *
     * <p>The spell itself lands at once, so the pose is kept to one second: while the count
     * runs, vanilla's casting goal holds the caster still and keep-distance cannot move it.
     */
    private static final int SPELL_TICKS = 20;
    private static final byte SPELL_FANGS = 2;

    private final Evoker evoker;
    /**
     * 下次允许施放的 tickCount。
     */
    private int nextCast;

    public EvokerFangsGoal(Evoker evoker) {
        this.evoker = evoker;
        // No flags: the fangs are cast in a single tick, so the goal runs alongside the
        // keep-distance and summon goals instead of blocking them.
    }

    @Override
    public boolean m_8036_() {
        if (evoker.m_9236_().m_5776_() || !MemberData.isMember(evoker)) {
            return false;
        }
        if (evoker.f_19797_ < nextCast) {
            return false;
        }
        return liveTarget() != null;
    }

    @Override
    public boolean m_8045_() {
        // One cast per start; the interval below decides when the next one may begin.
        return false;
    }

    @Override
    public void m_8056_() {
        LivingEntity target = liveTarget();
        // The interval is read at cast time, so a changed config applies from the next cast.
        nextCast = evoker.f_19797_ + Config.EVOKER_FANG_INTERVAL_TICKS.get();
        if (target == null) {
            return;
        }

        // Fangs stand on ground between the lower of the two feet and one block above the higher.
        double minY = Math.min(target.m_20186_(), evoker.m_20186_());
        double maxY = Math.max(target.m_20186_(), evoker.m_20186_()) + 1.0;
        // Angle (radians) from the evoker toward the target; both the line and the rings start
        // from it.
        float angle = (float) Math.atan2(target.m_20189_() - evoker.m_20189_(),
                target.m_20185_() - evoker.m_20185_());

        // The comparison uses squared distances. Example: a target 2.9 blocks away (8.41 < 9) gets
        // the rings, but one exactly 3 blocks away gets the line.
        if (evoker.m_20280_(target) < RING_RANGE * RING_RANGE) {
            castRings(angle, minY, maxY);
        } else {
            castLine(angle, minY, maxY);
        }
        // The pose plays even if no fang found ground, because spawnFang reports nothing back.
        SpellCasterBridge.play(evoker, SPELL_TICKS, SPELL_FANGS);
    }

    /**
     * 环形：内圈立即咬合，外圈错开半个间隔角、稍后咬合。
     */
    private void castRings(float angle, double minY, double maxY) {
        // Inner steps are 72 degrees, and the first fang points straight at the target.
        for (int i = 0; i < INNER_COUNT; i++) {
            float fangAngle = angle + i * (float) (Math.PI * 2.0 / INNER_COUNT);
            spawnFang(evoker.m_20185_() + Math.cos(fangAngle) * INNER_RADIUS,
                    evoker.m_20189_() + Math.sin(fangAngle) * INNER_RADIUS,
                    minY, maxY, fangAngle, 0);
        }
        for (int i = 0; i < OUTER_COUNT; i++) {
            // Half a step of offset puts each outer fang in a gap of the inner ring.
            float fangAngle = angle + (i + 0.5F) * (float) (Math.PI * 2.0 / OUTER_COUNT);
            spawnFang(evoker.m_20185_() + Math.cos(fangAngle) * OUTER_RADIUS,
                    evoker.m_20189_() + Math.sin(fangAngle) * OUTER_RADIUS,
                    minY, maxY, fangAngle, OUTER_WARMUP);
        }
    }

    /**
     * 直线：第 n 个尖牙距唤魔者 1.25 × (n + 1) 格，warmup 为 n，所以尖牙依次向目标推进。
     */
    private void castLine(float angle, double minY, double maxY) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        for (int n = 0; n < LINE_COUNT; n++) {
            // Example: the 16th fang lands 20 blocks out and bites 15 ticks after the first.
            double d = LINE_SPACING * (n + 1);
            // Every fang in the line faces the same angle, toward the target.
            spawnFang(evoker.m_20185_() + cos * d, evoker.m_20189_() + sin * d,
                    minY, maxY, angle, n);
        }
    }

    /**
     * 在 (x, z) 这一列里从 maxY 往下找落脚点：下方方块顶面结实、本格无碰撞。找不到就不放。
     */
    private void spawnFang(double x, double z, double minY, double maxY, float yRot, int warmup) {
        Level level = evoker.m_9236_();
        // The start is the block containing maxY, one block above the higher feet.
        BlockPos pos = BlockPos.m_274561_(x, maxY, z);
        // Example: minY 64.3 floors to 64, so the search goes down to a fang at y 63 standing on a
        // block at 62.
        int bottom = Mth.m_14107_(minY) - 1;
        while (pos.m_123342_() >= bottom) {
            BlockPos below = pos.m_7495_();
            BlockState ground = level.m_8055_(below);
            if (ground.m_60783_(level, below, Direction.UP)
                    && level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
                // The fang takes the block's bottom y, but keeps the exact x and z of its ring or
                // line point.
                level.m_7967_(new EvokerFangs(level, x, pos.m_123342_(), z, yRot, warmup, evoker));
                return;
            }
            pos = below;
        }
    }

    @Nullable
    private LivingEntity liveTarget() {
        LivingEntity target = evoker.m_5448_();
        return target != null && target.m_6084_() ? target : null;
    }
}

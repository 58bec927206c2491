package com.brivabex.assaultforce.ai;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * 保持距离：目标近于 min 时背离目标后撤（朝距目标 max 的地表点）至多 backTicks，再站定 gapTicks；
 * 远于 max 时重新靠近；两者之间什么都不做（死区）。
 *
 * <p>掠夺者用风筝设置，唤魔者用 keepDistanceMin/Max。站定是给弩和法术留的：它们都要求站着不动。
 */
public class KeepDistanceGoal extends Goal {

    /**
     * 后撤速度倍率。
     */
    private static final double BACK_SPEED = 1.2;

    /**
     * 靠近速度倍率。
     */
    private static final double CLOSE_SPEED = 1.0;

    /**
     * 靠近时的寻路刷新间隔（tick）。
     */
    private static final int REPATH_TICKS = 10;

    private enum Phase { BACK, CLOSE }

    private final Mob mob;
    private final double min;
    private final double max;
    private final int backTicks;
    private final int gapTicks;

    @Nullable
    private LivingEntity target;
    /**
     * Set by canUse and kept through stop, which reads it to decide whether to hold.
     */
    private Phase phase = Phase.CLOSE;
    /**
     * 本次后撤已持续的 tick 数。
     */
    private int backElapsed;
    /**
     * 后撤结束后站定到这个 tickCount 为止。
     */
    private int holdUntil;
    private int repathCooldown;

    public KeepDistanceGoal(Mob mob, double min, double max, int backTicks, int gapTicks) {
        this.mob = mob;
        this.min = min;
        this.max = max;
        this.backTicks = backTicks;
        this.gapTicks = gapTicks;
        // Claims only MOVE, and only while backing off or closing in. The standing gap is spent
        // with the goal stopped, so the crossbow goal (MOVE and LOOK) can take over and shoot.
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Off for the whole hold after a retreat, so the standing gap is never cut short.
        if (mob.f_19797_ < holdUntil) {
            return false;
        }
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) {
            return false;
        }
        // A plain distance, compared with min and max directly, not squared.
        double dist = mob.m_20270_(t);
        if (dist < min) {
            phase = Phase.BACK;
        } else if (dist > max) {
            phase = Phase.CLOSE;
        } else {
            // Between min and max nothing happens, so the other goals move the mob freely.
            return false;
        }
        target = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = target;
        // A new or dead target ends the goal; canUse picks the right phase for the next one.
        if (t == null || !t.m_6084_() || mob.m_5448_() != t) {
            return false;
        }
        return switch (phase) {
            // The retreat ends after backTicks or earlier when the path is done (or none was
            // found).
            case BACK -> backElapsed < backTicks && !mob.m_21573_().m_26571_();
            // Closing ends as soon as the mob is within max, leaving it in the dead zone.
            case CLOSE -> mob.m_20270_(t) > max;
        };
    }

    @Override
    public void m_8056_() {
        // Reset on every start, so each retreat gets its full backTicks.
        backElapsed = 0;
        repathCooldown = 0;
        if (phase == Phase.BACK && target != null) {
            backAway(target);
        }
    }

    @Override
    public void m_8037_() {
        LivingEntity t = target;
        if (t == null) {
            return;
        }
        if (phase == Phase.BACK) {
            // The retreat path is set once in start; each tick only counts towards backTicks.
            backElapsed++;
            return;
        }
        // Cooldown 0 paths on the first tick, then every REPATH_TICKS + 1 = 11 ticks.
        if (repathCooldown-- <= 0) {
            repathCooldown = REPATH_TICKS;
            mob.m_21573_().m_5624_(t, CLOSE_SPEED);
        }
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        // After a retreat the mob stands for gapTicks: the goal does not start again before then,
        // and the stop above left it without a path.
        if (phase == Phase.BACK) {
            // Only a retreat sets the hold; a finished approach can start again at once.
            holdUntil = mob.f_19797_ + gapTicks;
        }
        target = null;
    }

    /**
     * 沿「目标→自身」方向取距目标 max 格的点，落到该处地表后寻路过去。
     */
    private void backAway(LivingEntity t) {
        double dx = mob.m_20185_() - t.m_20185_();
        double dz = mob.m_20189_() - t.m_20189_();
        double horiz = Math.hypot(dx, dz);
        // Standing right on top of each other gives no direction, so a random one is used.
        if (horiz < 1e-4) {
            double angle = mob.m_217043_().m_188500_() * Math.PI * 2.0D;
            dx = Math.cos(angle);
            dz = Math.sin(angle);
            horiz = 1.0D;
        }
        // Example: target at (0, 0), mob at (3, 4), max 10: horiz is 5, so the point is (6, 8).
        double x = t.m_20185_() + dx / horiz * max;
        double z = t.m_20189_() + dz / horiz * max;
        // The height comes from the heightmap, so the point sits on the top surface of that
        // column.
        int y = mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mth.m_14107_(x), Mth.m_14107_(z));
        mob.m_21573_().m_26519_(x, y, z, BACK_SPEED);
    }
}

package com.brivabex.assaultforce.ai;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.assault.MemberData;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Illusioner;

/**
 * 幻术师迂回：目标已集齐整套减益后，若贴近到 {@link Config#ILLUSIONER_AVOID_MIN} 内，
 * 就走向离目标 avoidMin～{@link Config#ILLUSIONER_AVOID_MAX} 的一点，持续
 * {@link Config#ILLUSIONER_AVOID_TICKS}；之后 {@link Config#ILLUSIONER_AVOID_GAP_TICKS} 内不再迂回，
 * 留给弓射击。
 */
public class IllusionerAvoidGoal extends Goal {

    /**
     * 迂回时的寻路速度倍率。
     */
    private static final double SPEED = 1.0;

    private final Illusioner illusioner;
    @Nullable
    private LivingEntity avoided;
    /**
     * 本次迂回结束的 tickCount。
     */
    private int walkUntil;
    /**
     * 下次允许迂回的 tickCount（上次结束后再等 avoidGapTicks）。
     */
    private int nextAvoid;

    public IllusionerAvoidGoal(Illusioner illusioner) {
        this.illusioner = illusioner;
        // Claims MOVE, so the bow goal, which moves too, waits during the walk; the gap after it
        // is the bow's turn.
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (illusioner.m_9236_().m_5776_() || !MemberData.isMember(illusioner)) {
            return false;
        }
        if (illusioner.f_19797_ < nextAvoid) {
            return false;
        }
        LivingEntity target = illusioner.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        // Until the debuff goal has covered the target with the whole set, the illusioner keeps
        // its ground and casts.
        if (!IllusionerDebuffGoal.hasAllDebuffs(target)) {
            return false;
        }
        double min = Config.ILLUSIONER_AVOID_MIN.get();
        // The comparison uses squared distances. Example: avoidMin 5 triggers for targets closer
        // than 5 blocks (squared 25).
        if (illusioner.m_20280_(target) >= min * min) {
            return false;
        }
        // The walk is planned around the target at start; later target changes do not redirect it.
        avoided = target;
        return true;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = avoided;
        // The walk lasts avoidTicks at most; a target that died or vanished ends it early.
        return target != null && target.m_6084_() && illusioner.f_19797_ < walkUntil;
    }

    @Override
    public void m_8056_() {
        walkUntil = illusioner.f_19797_ + Config.ILLUSIONER_AVOID_TICKS.get();
        LivingEntity target = avoided;
        if (target == null) {
            return;
        }
        double min = Config.ILLUSIONER_AVOID_MIN.get();
        // avoidMax is not checked against avoidMin in the config, so a smaller max falls back to
        // min.
        double max = Math.max(min, Config.ILLUSIONER_AVOID_MAX.get());
        // Example: min 6, max 10 and a roll of 0.5 give a point 8 blocks from the target.
        double dist = min + illusioner.m_217043_().m_188500_() * (max - min);

        double dx = illusioner.m_20185_() - target.m_20185_();
        double dz = illusioner.m_20189_() - target.m_20189_();
        double horiz = Math.hypot(dx, dz);
        double angle;
        if (horiz < 1e-4) {
            // Standing on the same column: any direction will do.
            angle = illusioner.m_217043_().m_188500_() * Math.PI * 2.0;
        } else {
            // Away from the target, turned up to 45 degrees either way so repeated walks do not
            // keep backing along one line.
            angle = Math.atan2(dz, dx)
                    + (illusioner.m_217043_().m_188500_() - 0.5) * (Math.PI / 2.0);
        }
        // The point is measured from the target, not from the illusioner, so it always lies dist
        // away from the target.
        double x = target.m_20185_() + Math.cos(angle) * dist;
        double z = target.m_20189_() + Math.sin(angle) * dist;
        // The navigation follows the surface, so the illusioner's own height is enough here.
        illusioner.m_21573_().m_26519_(x, illusioner.m_20186_(), z, SPEED);
    }

    @Override
    public void m_8041_() {
        // Stops so it stands for the bow during the gap; the gap is counted from the end of the
        // walk.
        illusioner.m_21573_().m_26573_();
        // The gap starts when the walk ends, whether it ran its full time or was cut short by the
        // target.
        nextAvoid = illusioner.f_19797_ + Config.ILLUSIONER_AVOID_GAP_TICKS.get();
        avoided = null;
    }
}

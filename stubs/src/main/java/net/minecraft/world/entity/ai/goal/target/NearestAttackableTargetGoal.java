// Stand-in for Minecraft: NearestAttackableTargetGoal (a mob without a target takes the nearest one in follow range).
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    @Nullable private LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType) {
        this.mob = mob;
        this.targetType = targetType;
    }

    /** canUse: the mob has no target and a living one is within follow range. */
    @Override
    public boolean m_8036_() {
        // Minecraft skips this check, but it searches only on a random tick and needs sight of the
        // target.
        if (mob.m_5448_() != null) return false;
        target = null;
        double best = Double.MAX_VALUE;
        double range = mob.m_21133_(Attributes.f_22277_);
        for (T e : mob.m_9236_().m_45976_(targetType, mob.m_20191_().m_82400_(range))) {
            double sq = mob.m_20280_(e);
            if (e != mob && valid(e) && sq < best) {
                best = sq;
                target = e;
            }
        }
        return target != null;
    }

    /** start: setTarget (a refused one leaves the mob without a target, and this goal stops). */
    @Override
    public void m_8056_() { mob.m_6710_(target); }

    /** canContinueToUse: lets go once its target dies, leaves follow range or is replaced. */
    @Override
    public boolean m_8045_() { return target != null && mob.m_5448_() == target && valid(target); }

    @Override
    public void m_8041_() {
        if (target != null && mob.m_5448_() == target) mob.m_6710_(null);
        target = null;
    }

    private boolean valid(LivingEntity e) {
        double range = mob.m_21133_(Attributes.f_22277_);
        return e.m_6084_() && mob.m_20280_(e) <= range * range;
    }
}

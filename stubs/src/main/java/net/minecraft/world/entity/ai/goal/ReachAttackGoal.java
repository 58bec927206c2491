// Stand-in for Minecraft: the part the host's attack goals share (no vanilla class of this name): walk to
// the target until it is within reach, then attack it at an interval.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Arrow;

abstract class ReachAttackGoal extends Goal {
    protected final Mob mob;
    private final double speedModifier;
    private final int interval;
    private int attackTime;

    ReachAttackGoal(Mob mob, double speedModifier, int interval) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = interval;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /** How far from the target the attack reaches. */
    protected abstract double reach(LivingEntity target);

    protected abstract void attack(LivingEntity target);

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    /** A (re)started goal waits one interval before its first attack. */
    @Override
    public void m_8056_() { attackTime = interval; }

    @Override
    public void m_8041_() { mob.m_21573_().m_26573_(); }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        attackTime--;
        double reach = reach(target);
        if (mob.m_20280_(target) > reach * reach) {
            mob.m_21573_().m_5624_(target, speedModifier);
            return;
        }
        mob.m_21573_().m_26573_();
        if (attackTime <= 0) {
            attackTime = interval;
            attack(target);
        }
    }

    /** An arrow owned by the mob, aimed straight at a third of the target's height (lifted a little
     *  for its drop), at velocity 1.6 with a small spread. */
    protected void shootArrow(LivingEntity target) {
        Arrow arrow = new Arrow(mob.m_9236_(), mob);
        double dx = target.m_20185_() - arrow.m_20185_();
        double dy = target.m_20227_(0.3333D) - arrow.m_20186_();
        double dz = target.m_20189_() - arrow.m_20189_();
        arrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2D, dz, 1.6F, 10.0F);
        mob.m_9236_().m_7967_(arrow);
    }
}

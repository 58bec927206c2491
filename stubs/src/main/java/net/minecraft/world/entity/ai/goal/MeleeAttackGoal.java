// Stand-in for Minecraft: MeleeAttackGoal (walks to the target and hits it for its attack damage every 20 ticks).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MeleeAttackGoal extends ReachAttackGoal {
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier, 20);
    }

    /** Twice its own width plus the target's. */
    @Override
    protected double reach(LivingEntity target) { return mob.m_20205_() * 2.0F + target.m_20205_(); }

    @Override
    protected void attack(LivingEntity target) {
        // Minecraft's goal calls the mob's doHurtTarget; this deals raw attack damage.
        target.m_6469_(new DamageSource("mob", mob), (float) mob.m_21133_(Attributes.f_22281_));
    }
}

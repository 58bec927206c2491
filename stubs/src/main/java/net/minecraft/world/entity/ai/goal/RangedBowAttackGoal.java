// Stand-in for Minecraft: RangedBowAttackGoal (walks into its attack radius, then shoots an arrow at its interval).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

/**
 * Unlike Minecraft's goal, this one never checks for a held bow.
 */
public class RangedBowAttackGoal<T extends Monster & RangedAttackMob> extends ReachAttackGoal {
    private final float attackRadius;

    public RangedBowAttackGoal(T mob, double speedModifier, int attackInterval, float attackRadius) {
        super(mob, speedModifier, attackInterval);
        this.attackRadius = attackRadius;
    }

    @Override
    protected double reach(LivingEntity target) { return attackRadius; }

    @Override
    protected void attack(LivingEntity target) { shootArrow(target); }
}

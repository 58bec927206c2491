// Stand-in for Minecraft: RangedCrossbowAttackGoal (walks into its attack radius, then shoots an arrow every 40 ticks).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

/**
 * There is no held crossbow check or charge-up here, unlike Minecraft.
 */
public class RangedCrossbowAttackGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends ReachAttackGoal {
    private final float attackRadius;

    public RangedCrossbowAttackGoal(T mob, double speedModifier, float attackRadius) {
        super(mob, speedModifier, 40);
        this.attackRadius = attackRadius;
    }

    /** Host helper: the attack radius it was built with. */
    public float attackRadius() { return attackRadius; }

    @Override
    protected double reach(LivingEntity target) { return attackRadius; }

    @Override
    protected void attack(LivingEntity target) { shootArrow(target); }
}

// Stand-in for Minecraft: RangedAttackMob.
package net.minecraft.world.entity.monster;

/**
 * Declares nothing, unlike vanilla's performRangedAttack.
 */
public interface RangedAttackMob {
}

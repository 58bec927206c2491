// Stand-in for Minecraft: CrossbowAttackMob.
package net.minecraft.world.entity.monster;

public interface CrossbowAttackMob extends RangedAttackMob {
}

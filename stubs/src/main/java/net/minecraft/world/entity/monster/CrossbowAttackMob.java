// Stand-in for Minecraft: CrossbowAttackMob.
package net.minecraft.world.entity.monster;

public interface CrossbowAttackMob extends RangedAttackMob {
    /** setChargingCrossbow */
    void m_6136_(boolean charging);
}

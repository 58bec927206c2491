// Stand-in for Minecraft: MobSpawnType.
package net.minecraft.world.entity;

public enum MobSpawnType {
    /**
     * Only this constant exists here. The real enum has many more spawn reasons, such as NATURAL
     * and SPAWNER.
     */
    MOB_SUMMONED
}

// Stand-in for Minecraft: SpawnGroupData (finalizeSpawn group data marker).
package net.minecraft.world.entity;

public interface SpawnGroupData {}

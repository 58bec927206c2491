// Stand-in for Minecraft: DifficultyInstance, the local difficulty at a place and time (nothing reads it here).
package net.minecraft.world;

public class DifficultyInstance {
}

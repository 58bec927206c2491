// Stand-in for Minecraft: WorldGenLevel, the level view used by world generation.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}

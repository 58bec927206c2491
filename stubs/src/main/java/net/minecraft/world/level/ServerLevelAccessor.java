// Stand-in for Minecraft: ServerLevelAccessor, the level view spawn set-up gets.
package net.minecraft.world.level;

/**
 * Empty here; Minecraft's version also declares getLevel().
 */
public interface ServerLevelAccessor extends LevelAccessor {
}

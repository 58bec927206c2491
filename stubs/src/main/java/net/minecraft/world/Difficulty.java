// Stand-in for Minecraft: Difficulty, the world difficulty levels.
package net.minecraft.world;

public enum Difficulty {
    /**
     * Minecraft also has EASY, so ordinals differ.
     */
    PEACEFUL, NORMAL, HARD
}

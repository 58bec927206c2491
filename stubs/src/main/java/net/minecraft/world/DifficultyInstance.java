// Stand-in for Minecraft: DifficultyInstance, the local difficulty at a place and time.
package net.minecraft.world;

public class DifficultyInstance {
    /** Plain: the local difficulty is just the level's difficulty (time and moon are not used). */
    public DifficultyInstance(Difficulty base, long dayTime, long chunkInhabitedTime, float moonBrightness) {
    }
}

// Stand-in for Minecraft: Heightmap, column heights by kind (all kinds count any non-air block here).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    private Heightmap() {}

    /**
     * Minecraft has more heightmap types than these two.
     */
    public enum Types {
        MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES
    }
}

// Stand-in for Minecraft: FullChunkStatus, how far a loaded chunk is processed.
package net.minecraft.server.level;

public enum FullChunkStatus {
    /**
     * Minecraft's enum also has INACCESSIBLE and BLOCK_TICKING.
     */
    FULL, ENTITY_TICKING
}

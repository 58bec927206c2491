// Stand-in for Minecraft: FullChunkStatus, how far a loaded chunk is processed.
package net.minecraft.server.level;

public enum FullChunkStatus {
    INACCESSIBLE, FULL, BLOCK_TICKING, ENTITY_TICKING
}

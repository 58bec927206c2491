// Stand-in for Minecraft: ChunkSource, which chunks are loaded (all of them, here).
package net.minecraft.world.level.chunk;

public abstract class ChunkSource {
    /** hasChunk: every chunk counts as loaded. */
    public boolean m_5563_(int chunkX, int chunkZ) { return true; }
}

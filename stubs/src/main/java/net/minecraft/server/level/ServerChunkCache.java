// Stand-in for Minecraft: ServerChunkCache, every chunk loaded; region tickets are accepted, not kept.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkSource;

public class ServerChunkCache extends ChunkSource {
    /** addRegionTicket (ignored: nothing here reads tickets) */
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {}
}

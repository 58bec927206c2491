// Stand-in for Minecraft: ServerChunkCache, every chunk loaded; region tickets are recorded and expire.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkSource;

public class ServerChunkCache extends ChunkSource {
    /** Host: one recorded region ticket. */
    public record Ticket(TicketType<?> type, ChunkPos pos, int distance, Object value, long createdAt) {}

    private final ServerLevel level;
    private final List<Ticket> tickets = new ArrayList<>();

    public ServerChunkCache(ServerLevel level) { this.level = level; }

    /** addRegionTicket */
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.add(new Ticket(type, pos, distance, value, level.m_46467_()));
    }

    /** Host: called by the level tick; drops tickets whose lifespan has passed. */
    public void tick() {
        long now = level.m_46467_();
        tickets.removeIf(t -> t.type().lifespan() > 0 && now - t.createdAt() >= t.type().lifespan());
    }
}

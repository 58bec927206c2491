// Stand-in for Minecraft: ServerLevel, a server-side dimension.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final Set<Long> forcedChunks = new LinkedHashSet<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.chunkSource = new ServerChunkCache();
    }

    /** Host: one game tick: time +1, every entity ticks, removed entities leave. */
    public void tick() {
        gameTime++;
        tickEntities();
    }

    /** Host: a player joins this level (no join event, as with a login). */
    public void addPlayer(ServerPlayer player) { addEntityDirectly(player); }

    @Override
    public MinecraftServer m_7654_() { return server; }

    /** getChunkSource */
    public ServerChunkCache m_7726_() { return chunkSource; }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** getAllEntities: a snapshot of the live entities. */
    public Iterable<Entity> m_8583_() { return liveEntities(); }

    /** getEntity(UUID) */
    @Nullable
    public Entity m_8791_(UUID id) { return entityByUuid(id); }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** isPositionEntityTicking: by chunk only (y does not matter); every chunk ticks entities here. */
    public boolean m_143340_(BlockPos pos) { return true; }

    /** sendParticles: nothing is drawn; returns how many players are within 32 blocks. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        int reached = 0;
        for (ServerPlayer p : m_6907_()) {
            // Distance is measured from the player's feet here; Minecraft measures from the centre
            // of the player's block.
            if (p.m_20182_().m_82531_(x, y, z) < 32 * 32) reached++;
        }
        return reached;
    }

    /** setChunkForced: true if the forced state changed. */
    public boolean m_8602_(int chunkX, int chunkZ, boolean add) {
        long key = ChunkPos.m_45589_(chunkX, chunkZ);
        return add ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    /** Host: the forced chunks, as ChunkPos.asLong keys. */
    public Set<Long> getForcedChunks() { return Collections.unmodifiableSet(new LinkedHashSet<>(forcedChunks)); }

    @Override
    public String toString() { return "ServerLevel[" + m_46472_().m_135782_() + "]"; }
}

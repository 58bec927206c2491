package com.brivabex.assaultforce.spawn;

import com.brivabex.assaultforce.Config;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ChunkLevel;
import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

public final class SpawnGuard {
    private static final TicketType<Integer> ESCORT_TICKET =
            TicketType.m_9465_("assaultforce_escort", Comparator.comparingInt(c -> c), 20);
    /** Ticket distance: the level gap between FULL and ENTITY_TICKING status. */
    private static final int ESCORT_TICKET_DISTANCE =
            ChunkLevel.m_287154_(FullChunkStatus.FULL) - ChunkLevel.m_287154_(FullChunkStatus.ENTITY_TICKING);
    private static final int CORRIDOR_STEP = 8;
    private static final int CORRIDOR_SPREAD = 1;
    private static final AtomicInteger TICKET_SEQ = new AtomicInteger();

    private SpawnGuard() {}

    public static boolean enabled() { return Config.SPAWN_PROTECTION_ENABLED.get(); }

    public static int radius() { return Config.SPAWN_PROTECTION_RADIUS.get(); }

    /** Anchor: the player's respawn position when it lies in this level,
     *  otherwise the level's spawn position. */
    @Nullable
    public static BlockPos center(ServerLevel level, @Nullable Player focus) {
        if (focus instanceof ServerPlayer sp) {
            BlockPos bed = sp.m_8961_();
            // A respawn position in another dimension is ignored and the level's spawn is used
            // instead.
            if (bed != null && sp.m_8963_().equals(level.m_46472_())) return bed;
        }
        return level.m_220360_();
    }

    public static boolean isProtected(ServerLevel level, @Nullable Player focus, double x, double y, double z) {
        if (!enabled()) return false;
        return within(center(level, focus), radius(), x, y, z);
    }

    private static boolean within(@Nullable BlockPos center, int radius, double x, double y, double z) {
        if (center == null) return false;
        // Offsets of 0.5 on x and z measure from the block's center; y is measured from its base.
        double dx = x - (center.m_123341_() + 0.5);
        double dy = y - center.m_123342_();
        double dz = z - (center.m_123343_() + 0.5);
        double r = radius;
        // The check is spherical and strict, so a point exactly at the radius is unprotected.
        return dx * dx + dy * dy + dz * dz < r * r;
    }

    /**
     * Ring for parties near spawn: pushed out just past the protection radius,
     * with a band at least 16 wide.
     */
    public static int[] pushRingOutside(ServerLevel level, @Nullable Player focus, int min, int max) {
        if (!enabled() || focus == null) return new int[]{min, max};
        BlockPos center = center(level, focus);
        if (center == null) return new int[]{min, max};
        double offset = Math.hypot(focus.m_20185_() - (center.m_123341_() + 0.5),
                focus.m_20189_() - (center.m_123343_() + 0.5));
        // The configured ring cannot reach into the protected area: leave untouched.
        if (offset >= radius() + (double) max || offset <= min - (double) radius()) return new int[]{min, max};
        int band = Math.max(16, max - min);
        // The new minimum clears the far side of the zone by one block: offset 10 and radius 32
        // give ceil(43) = 43, so with min 24 and max 64 the ring becomes 43..83 (band 40).
        int nearMin = Mth.m_14165_(offset + radius() + 1.0);
        int nearMax = nearMin + band;
        // Never shrink the configured ring, and keep max above min.
        return new int[]{Math.max(min, nearMin), Math.max(max, Math.max(nearMin + 1, nearMax))};
    }

    /** {@link #pushRingOutside} over the configured spawn band. */
    public static int[] waveRing(ServerLevel level, @Nullable Player focus) {
        return pushRingOutside(level, focus, Config.SPAWN_MIN_DIST.get(), Config.SPAWN_MAX_DIST.get());
    }

    /** {@code configMin} and {@code configMax} are the unpushed band; true if the push rule
     *  would move its minimum outward. */
    public static boolean ringPushed(ServerLevel level, @Nullable Player focus, int configMin, int configMax) {
        // Probes with the configured band, whose maximum decides whether the ring is left
        // untouched; true whenever the minimum would move outward.
        int[] pushed = pushRingOutside(level, focus, configMin, configMax);
        return pushed[0] > configMin;
    }

    /**
     * The regroup distance: the configured value, raised to twice the pushed
     * ring's maximum while the ring is pushed. {@code configMin} is the
     * unpushed band minimum; see {@link #ringPushed}.
     */
    public static double regroupDistance(ServerLevel level, @Nullable Player focus, int configMin, int configMax) {
        double configured = Config.REGROUP_MAX_DISTANCE.get();
        return enabled() && ringPushed(level, focus, configMin, configMax)
                ? Math.max(configured, pushRingOutside(level, focus, configMin, configMax)[1] * 2.0)
                : configured;
    }

    /**
     * Adds chunk tickets along the straight lanes from each center to the
     * focal player, up to the configured cap.
     *
     * Returns the number of chunks newly ticketed.
     */
    public static int escort(ServerLevel level, @Nullable Player focus, Collection<Vec3> centers) {
        if (!enabled() || !Config.SPAWN_PROTECTION_ESCORT.get() || focus == null || centers.isEmpty()) return 0;
        int cap = Config.SPAWN_PROTECTION_ESCORT_CAP.get();
        // Shared across lanes so overlapping lanes ticket each chunk once.
        Set<Long> visited = new HashSet<>();
        int chunks = 0;
        for (Vec3 center : centers) {
            chunks += escortOne(level, focus, center, visited, cap - chunks);
            // The cap is checked only between lanes and columns, so the returned count can
            // overshoot it by up to one column's nine chunks.
            if (chunks >= cap) break;
        }
        return chunks;
    }

    private static int escortOne(ServerLevel level, Player focus, Vec3 center, Set<Long> visited, int cap) {
        double dx = focus.m_20185_() - center.f_82479_;
        double dz = focus.m_20189_() - center.f_82481_;
        double dy = focus.m_20186_() - center.f_82480_;
        double horizontal = Math.hypot(dx, dz);
        // Steps of at most 8 blocks are smaller than a 16-block chunk, so no chunk along the lane
        // is skipped; there is at least one step, so a zero-length lane still tickets both ends.
        int steps = Math.max(1, (int) Math.ceil(horizontal / CORRIDOR_STEP));
        int chunks = 0;
        // The whole straight corridor, not just the endpoints.
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            chunks += escortColumn(level, center.f_82479_ + dx * t, center.f_82480_ + dy * t, center.f_82481_ + dz * t, visited);
            if (chunks >= cap) return chunks;
        }
        return chunks;
    }

    private static int escortColumn(ServerLevel level, double x, double y, double z, Set<Long> visited) {
        int baseX = SectionPos.m_123171_(Mth.m_14107_(x));
        int baseZ = SectionPos.m_123171_(Mth.m_14107_(z));
        int chunks = 0;
        // CORRIDOR_SPREAD of 1 covers a 3x3 block of chunks around each sample point.
        for (int ox = -CORRIDOR_SPREAD; ox <= CORRIDOR_SPREAD; ox++) {
            for (int oz = -CORRIDOR_SPREAD; oz <= CORRIDOR_SPREAD; oz++) {
                int chunkX = baseX + ox;
                int chunkZ = baseZ + oz;
                long pos = ChunkPos.m_45589_(chunkX, chunkZ);
                // A chunk counts as visited before the loaded check, so a chunk already loaded is
                // never re-checked for another lane in the same call.
                if (!visited.add(pos)) continue;
                // The loaded check samples the chunk's corner block at the interpolated height;
                // chunks it reports as loaded get no ticket and are not counted.
                if (level.m_143340_(new BlockPos(chunkX << 4, Mth.m_14107_(y), chunkZ << 4))) continue;
                level.m_7726_().m_8387_(
                        ESCORT_TICKET, new ChunkPos(chunkX, chunkZ), ESCORT_TICKET_DISTANCE, TICKET_SEQ.incrementAndGet());
                chunks++;
            }
        }
        return chunks;
    }

    /**
     * Returns true if the chunk at (x, z) is present; otherwise adds an escort
     * ticket for it and returns false.
     */
    public static boolean ensureUsable(ServerLevel level, double x, double z) {
        int chunkX = SectionPos.m_123171_(Mth.m_14107_(x));
        int chunkZ = SectionPos.m_123171_(Mth.m_14107_(z));
        ServerChunkCache chunks = level.m_7726_();
        // A false result only queues the chunk; callers retry later, since loading is
        // asynchronous.
        if (chunks.m_5563_(chunkX, chunkZ)) return true;
        chunks.m_8387_(ESCORT_TICKET, new ChunkPos(chunkX, chunkZ), ESCORT_TICKET_DISTANCE, TICKET_SEQ.incrementAndGet());
        return false;
    }

    public static String describe(ServerLevel level, @Nullable Player focus) {
        if (!enabled()) return "off";
        BlockPos center = center(level, focus);
        if (center == null) return "no-center";
        return "r=" + radius() + " @" + center.m_123341_() + "," + center.m_123342_() + "," + center.m_123343_();
    }
}

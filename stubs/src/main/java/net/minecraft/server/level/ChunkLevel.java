// Stand-in for Minecraft: ChunkLevel, chunk ticket levels (lower = more processed).
package net.minecraft.server.level;

public final class ChunkLevel {
    private ChunkLevel() {}

    /** Level of a full (border) chunk; each step inward lowers it by one. */
    public static final int FULL_LEVEL = 33;

    /** byStatus */
    public static int m_287154_(FullChunkStatus status) {
        return switch (status) {
            case FULL -> FULL_LEVEL;
            case ENTITY_TICKING -> FULL_LEVEL - 2;
        };
    }
}

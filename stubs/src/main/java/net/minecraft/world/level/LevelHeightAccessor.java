// Stand-in for Minecraft: LevelHeightAccessor, the build height range.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    /** getMinBuildHeight */
    int m_141937_();

    /** getHeight: number of buildable layers */
    int m_141928_();

    /** getMaxBuildHeight (exclusive) */
    default int m_151558_() { return m_141937_() + m_141928_(); }

    /** isOutsideBuildHeight(y) */
    default boolean m_151562_(int y) { return y < m_141937_() || y >= m_151558_(); }
}

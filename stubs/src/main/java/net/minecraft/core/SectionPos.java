// Stand-in for Minecraft: SectionPos, a 16x16x16 section position.
package net.minecraft.core;

public class SectionPos extends Vec3i {
    SectionPos(int x, int y, int z) { super(x, y, z); }

    /** blockToSectionCoord */
    public static int m_123171_(int blockCoord) { return blockCoord >> 4; }

}

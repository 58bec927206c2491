// Stand-in for Minecraft: SectionPos (block to section coordinates; a section is 16 blocks a side).
package net.minecraft.core;

public class SectionPos {
    /** blockToSectionCoord */
    public static int m_123171_(int blockCoord) { return blockCoord >> 4; }

}

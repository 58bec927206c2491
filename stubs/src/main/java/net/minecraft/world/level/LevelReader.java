// Stand-in for Minecraft: LevelReader, read access to a level.
package net.minecraft.world.level;

import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends CollisionGetter {
    /** getHeight(type, x, z): the first free y above the column's top block. */
    int m_6924_(Heightmap.Types type, int x, int z);

    /** isClientSide */
    boolean m_5776_();

}

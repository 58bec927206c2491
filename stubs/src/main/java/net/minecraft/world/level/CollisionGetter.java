// Stand-in for Minecraft: CollisionGetter, block collision queries.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface CollisionGetter extends BlockGetter {
    /** noCollision(box): no block collision box overlaps it (entities and the border are not checked here). */
    default boolean m_45772_(AABB box) {
        int x0 = Mth.m_14107_(box.f_82288_), x1 = Mth.m_14107_(box.f_82291_);
        int y0 = Mth.m_14107_(box.f_82289_), y1 = Mth.m_14107_(box.f_82292_);
        int z0 = Mth.m_14107_(box.f_82290_), z1 = Mth.m_14107_(box.f_82293_);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    VoxelShape shape = m_8055_(pos).m_60812_(this, pos);
                    if (shape.m_83281_()) continue;
                    for (AABB part : shape.m_83299_()) {
                        if (part.m_82386_(x, y, z).m_82381_(box)) return false;
                    }
                }
            }
        }
        return true;
    }
}

// Stand-in for Minecraft: VoxelShape, a block's shape (here: empty or a single box in block space).
package net.minecraft.world.phys.shapes;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    @Nullable
    private final AABB box;

    VoxelShape(@Nullable AABB box) { this.box = box; }

    /** isEmpty */
    public boolean m_83281_() { return box == null; }

    /** toAabbs */
    public List<AABB> m_83299_() { return box == null ? List.of() : List.of(box); }

}

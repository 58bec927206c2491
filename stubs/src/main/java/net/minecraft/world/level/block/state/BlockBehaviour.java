// Stand-in for Minecraft: BlockBehaviour, the shared base of blocks and block states.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /** Host: whether the block has a collision box (full cube) at all. */
    public boolean hasCollision() { return properties.collision; }

    /** Host: whether the faces give full support. */
    public boolean isSturdy() { return properties.collision && properties.sturdy; }

    /** Host: the block's fluid (EMPTY for none). */
    public FluidState fluid() { return properties.fluid; }

    /** Host: the tags the block is in. */
    public Set<TagKey<Block>> tags() { return properties.tags; }

    /** Host: the plain facts a stand-in block carries. */
    public static class Properties {
        boolean collision = true;
        boolean sturdy = true;
        FluidState fluid = Fluids.f_76191_.m_76145_();
        final Set<TagKey<Block>> tags = new LinkedHashSet<>();

        public static Properties plain() { return new Properties(); }

        /** No collision box (and so no support). */
        public Properties passable() { collision = false; return this; }

        /** Collides but its faces do not give full support (ladder, cactus, campfire). */
        public Properties notSturdy() { sturdy = false; return this; }

        public Properties fluid(FluidState state) { fluid = state; return this; }

        public Properties tag(TagKey<Block> tag) { tags.add(tag); return this; }
    }

    /** The queries the mod makes on a block state. */
    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        /** getBlock */
        public Block m_60734_() { return f_61112_; }

        /** is(Block) */
        public boolean m_60713_(Block block) { return f_61112_ == block; }

        /** is(TagKey) */
        public boolean m_204336_(TagKey<Block> tag) { return f_61112_.tags().contains(tag); }

        /** isAir */
        public boolean m_60795_() { return f_61112_.isAirBlock(); }

        /** getFluidState */
        public FluidState m_60819_() { return f_61112_.fluid(); }

        /** getCollisionShape: empty for passable blocks, a full cube otherwise. */
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return f_61112_.hasCollision() ? Shapes.m_83144_() : Shapes.m_83040_();
        }

        /** isFaceSturdy */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return f_61112_.isSturdy(); }
    }
}

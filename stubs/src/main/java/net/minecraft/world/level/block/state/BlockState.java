// Stand-in for Minecraft: BlockState, a block with its property values (interned per block).
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

    @Override
    protected BlockState withValues(Map<Property<?>, Comparable<?>> values) { return f_61112_.stateFor(values); }
}

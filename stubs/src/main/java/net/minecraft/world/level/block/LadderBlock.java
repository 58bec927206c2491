// Stand-in for Minecraft: LadderBlock, a climbable block facing away from its wall.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class LadderBlock extends Block {
    /** FACING: north, east, south, west (default north). */
    public static final DirectionProperty f_54337_ =
            DirectionProperty.of("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    public LadderBlock(Properties properties) { super(properties); }

    @Override
    protected List<Property<?>> stateProperties() { return List.of(f_54337_); }
}

// Stand-in for Minecraft: DirectionProperty, a property whose values are directions.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, List<Direction> values) { super(name, values); }

    /** Host factory. */
    public static DirectionProperty of(String name, Direction... values) {
        return new DirectionProperty(name, List.of(values));
    }
}

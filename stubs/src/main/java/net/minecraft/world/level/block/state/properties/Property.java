// Stand-in for Minecraft: Property, a named block-state property with a fixed set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    /** getName */
    public String m_61708_() { return name; }

    /** getPossibleValues (in declaration order; the first is the default) */
    public abstract Collection<T> m_6908_();

    /**
     * Only the name here; Minecraft's Property also prints its value class and values.
     */
    @Override
    public String toString() { return name; }
}

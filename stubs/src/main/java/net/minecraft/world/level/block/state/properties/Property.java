// Stand-in for Minecraft: Property, a named block-state property with a fixed set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
    }

    /** getName */
    public String m_61708_() { return name; }

    /** getPossibleValues (in declaration order; the first is the default) */
    public abstract Collection<T> m_6908_();

    /** Host: values as a list. */
    public List<T> values() { return List.copyOf(m_6908_()); }

    @Override
    public String toString() { return name; }
}

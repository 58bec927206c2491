// Stand-in for Minecraft: StateHolder, an owner plus a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O f_61112_; // owner
    private final Map<Property<?>, Comparable<?>> values;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.f_61112_ = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** The state of the same owner with these values. */
    protected abstract S withValues(Map<Property<?>, Comparable<?>> values);

    /** setValue: the state with that property changed; throws for unknown properties or values. */
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + f_61112_);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + f_61112_ + ", it is not an allowed value");
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return withValues(changed);
    }

    @Override
    public String toString() {
        if (values.isEmpty()) return String.valueOf(f_61112_);
        StringBuilder sb = new StringBuilder().append(f_61112_).append('[');
        boolean first = true;
        for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
            if (!first) sb.append(',');
            sb.append(e.getKey().m_61708_()).append('=').append(e.getValue());
            first = false;
        }
        return sb.append(']').toString();
    }
}

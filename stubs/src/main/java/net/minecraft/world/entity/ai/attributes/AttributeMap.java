// Stand-in for Minecraft: AttributeMap (an entity's attribute instances).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
    private final Consumer<AttributeInstance> onChange;

    public AttributeMap(Consumer<AttributeInstance> onChange) { this.onChange = onChange; }

    /** Host helper: gives the entity this attribute with the given base value. */
    public AttributeInstance define(Attribute attribute, double base) {
        AttributeInstance inst = instances.computeIfAbsent(attribute, a -> new AttributeInstance(a, onChange));
        inst.m_22100_(base);
        return inst;
    }

    /** getInstance */
    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) { return instances.get(attribute); }
    /** getValue */
    public double m_22181_(Attribute attribute) {
        AttributeInstance inst = instances.get(attribute);
        // Vanilla falls back to the entity type's attribute defaults when no instance exists; here
        // any attribute not defined throws.
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.m_22135_();
    }
}

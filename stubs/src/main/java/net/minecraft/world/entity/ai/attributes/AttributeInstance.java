// Stand-in for Minecraft: AttributeInstance (base value plus modifiers, vanilla order).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Consumer<AttributeInstance> onChange;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onChange) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
        this.onChange = onChange;
    }

    /** getAttribute */
    public Attribute m_22099_() { return attribute; }
    /** setBaseValue */
    public void m_22100_(double value) {
        if (value != baseValue) {
            baseValue = value;
            changed();
        }
    }

    /** addTransientModifier: throws if a modifier with that id is present. */
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.m_22209_())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.m_22209_(), modifier);
        changed();
    }

    /** addPermanentModifier: as transient (nothing is saved here). */
    public void m_22125_(AttributeModifier modifier) { m_22118_(modifier); }

    /** removeModifier(UUID) */
    public void m_22120_(UUID id) {
        if (modifiers.remove(id) != null) changed();
    }

    /** getValue: base + additions, then x(1 + sum of MULTIPLY_BASE). */
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        }
        // Vanilla then applies MULTIPLY_TOTAL modifiers as value *= 1 + amount and caches the
        // result. This stub ignores them and recomputes on every call.
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        }
        return attribute.m_6740_(value);
    }

    private void changed() { onChange.accept(this); }
}

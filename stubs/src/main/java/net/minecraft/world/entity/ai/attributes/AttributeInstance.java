// Stand-in for Minecraft: AttributeInstance (base value plus modifiers, vanilla order).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new LinkedHashSet<>();
    private final Consumer<AttributeInstance> onChange;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onChange) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
        this.onChange = onChange;
    }

    /** getAttribute */
    public Attribute m_22099_() { return attribute; }
    /** getBaseValue */
    public double m_22115_() { return baseValue; }
    /** setBaseValue */
    public void m_22100_(double value) {
        if (value != baseValue) {
            baseValue = value;
            changed();
        }
    }

    /** getModifiers */
    public Set<AttributeModifier> m_22122_() { return Collections.unmodifiableSet(new LinkedHashSet<>(modifiers.values())); }
    /** getModifier */
    @Nullable
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    /** hasModifier */
    public boolean m_22109_(AttributeModifier modifier) { return modifiers.get(modifier.m_22209_()) != null; }

    /** addTransientModifier: throws if a modifier with that id is present. */
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.m_22209_())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.m_22209_(), modifier);
        changed();
    }

    /** addPermanentModifier: as transient, and kept when saved. */
    public void m_22125_(AttributeModifier modifier) {
        m_22118_(modifier);
        permanent.add(modifier.m_22209_());
    }

    /** removeModifier(UUID) */
    public void m_22120_(UUID id) {
        if (modifiers.remove(id) != null) {
            permanent.remove(id);
            changed();
        }
    }

    /** removeModifier(AttributeModifier) */
    public void m_22130_(AttributeModifier modifier) { m_22120_(modifier.m_22209_()); }

    /** removePermanentModifier */
    public boolean m_22127_(UUID id) {
        boolean had = modifiers.containsKey(id);
        m_22120_(id);
        return had;
    }

    /** removeModifiers: all of them. */
    public void m_22132_() {
        if (!modifiers.isEmpty()) {
            modifiers.clear();
            permanent.clear();
            changed();
        }
    }

    /** Host helper: whether the modifier with that id was added as permanent. */
    public boolean isPermanent(UUID id) { return permanent.contains(id); }

    /** getValue: base + additions, then x(1 + sum of MULTIPLY_BASE), then x(1 + each MULTIPLY_TOTAL). */
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        }
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0D + m.m_22218_();
        }
        return attribute.m_6740_(value);
    }

    private void changed() {
        if (onChange != null) onChange.accept(this);
    }
}

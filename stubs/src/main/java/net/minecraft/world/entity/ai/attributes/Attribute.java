// Stand-in for Minecraft: Attribute (description id, default value, range).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private final double min;
    private final double max;

    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    /** getDefaultValue */
    public double m_22082_() { return defaultValue; }
    /** sanitizeValue: clamps into the attribute's range. */
    public double m_6740_(double value) {
        // Clamps like Minecraft's RangedAttribute; the real base Attribute returns the value
        // unchanged.
        if (Double.isNaN(value)) return min;
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public String toString() { return descriptionId; }
}

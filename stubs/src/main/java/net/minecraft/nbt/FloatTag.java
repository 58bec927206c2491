// Stand-in for Minecraft: FloatTag, an NBT float.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) { this.value = value; }

    /** valueOf */
    public static FloatTag m_128566_(float value) { return new FloatTag(value); }

    @Override public byte m_7060_() { return 5; }

    @Override public Number m_8103_() { return value; }
}

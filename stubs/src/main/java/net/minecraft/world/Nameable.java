// Stand-in for Minecraft: Nameable, things with a display name.
package net.minecraft.world;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

public interface Nameable {
    /** getName */
    Component m_7755_();

    /** hasCustomName */
    default boolean m_8077_() { return m_7770_() != null; }

    /** getCustomName */
    @Nullable
    default Component m_7770_() { return null; }
}

// Stand-in for Minecraft: Enchantment, an enchantment type.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;

public class Enchantment {
    public Enchantment() {}

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.f_256876_.m_7981_(this)); }
}

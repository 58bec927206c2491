// Stand-in for Minecraft: Enchantments, the enchantment constants the mod names.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    private Enchantments() {}

    /**
     * Plain Enchantment objects, unlike Minecraft's damage and piercing subclasses.
     */
    public static final Enchantment f_44977_ = reg("sharpness", new Enchantment());
    public static final Enchantment f_44961_ = reg("piercing", new Enchantment());

    private static Enchantment reg(String id, Enchantment e) {
        return BuiltInRegistries.f_256876_.register(new ResourceLocation(id), e);
    }
}

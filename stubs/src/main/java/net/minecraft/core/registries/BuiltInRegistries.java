// Stand-in for Minecraft: BuiltInRegistries, the static registries the mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final DefaultedRegistry<Item> f_257033_ =
            new DefaultedRegistry<>(ResourceKey.m_135788_(new ResourceLocation("item")), new ResourceLocation("air"));
    public static final DefaultedRegistry<Block> f_256975_ =
            new DefaultedRegistry<>(ResourceKey.m_135788_(new ResourceLocation("block")), new ResourceLocation("air"));
    public static final Registry<MobEffect> f_256974_ =
            new Registry<>(ResourceKey.m_135788_(new ResourceLocation("mob_effect")));
    public static final Registry<Enchantment> f_256876_ =
            new Registry<>(ResourceKey.m_135788_(new ResourceLocation("enchantment")));

    static {
        // The constant-holder classes fill these registries from their own static init
        // (Blocks loads Items once every block exists, since block items name their blocks).
        for (String holder : new String[]{
                "net.minecraft.world.level.block.Blocks",
                "net.minecraft.world.item.enchantment.Enchantments"}) {
            try {
                Class.forName(holder, true, BuiltInRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
        net.minecraft.world.effect.MobEffects.bootstrap();
    }
}

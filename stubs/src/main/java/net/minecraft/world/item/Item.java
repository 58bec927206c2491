// Stand-in for Minecraft: Item, an item type.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    @Override
    public Item m_5456_() { return this; }

    @Override
    public String toString() { return BuiltInRegistries.f_257033_.m_7981_(this).m_135815_(); }

    /** Item settings: stack size and durability. */
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        /** stacksTo */
        public Properties m_41487_(int size) {
            this.maxStackSize = size;
            return this;
        }

        /** durability */
        public Properties m_41503_(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }
    }
}

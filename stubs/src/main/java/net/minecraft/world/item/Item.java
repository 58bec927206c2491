// Stand-in for Minecraft: Item, an item type.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    @Override
    public Item m_5456_() { return this; }

    /** getMaxStackSize */
    public int m_41459_() { return maxStackSize; }

    /** getDescriptionId: "item.namespace.path" */
    public String m_5524_() {
        return "item." + BuiltInRegistries.f_257033_.m_7981_(this).toString().replace(':', '.');
    }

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

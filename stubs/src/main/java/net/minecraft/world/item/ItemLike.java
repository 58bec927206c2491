// Stand-in for Minecraft: ItemLike, anything that stands for an Item.
package net.minecraft.world.item;

public interface ItemLike {
    /** asItem */
    Item m_5456_();
}

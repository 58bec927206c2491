// Stand-in for Minecraft: Items, the item constants the mod names (all in the item registry).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private Items() {}

    /**
     * Each item here is a plain Item, unlike Minecraft, where air, the crossbow, sword, axe,
     * armour, potions and banner have their own Item subclasses.
     */
    public static final Item f_41852_ = reg("air", new Item());
    public static final Item f_42717_ = reg("crossbow", new Item());
    public static final Item f_42383_ = reg("iron_sword", new Item());
    public static final Item f_42386_ = reg("iron_axe", new Item());
    public static final Item f_42468_ = reg("iron_helmet", new Item());
    public static final Item f_42469_ = reg("iron_chestplate", new Item());
    public static final Item f_42470_ = reg("iron_leggings", new Item());
    public static final Item f_42471_ = reg("iron_boots", new Item());
    public static final Item f_42736_ = reg("splash_potion", new Item());
    public static final Item f_42739_ = reg("lingering_potion", new Item());
    public static final Item f_42747_ = reg("totem_of_undying", new Item());
    public static final Item f_42660_ = reg("white_banner", new Item());

    static {
        // Block items of the blocks that have one (reached through Block.asItem).
        block("stone", Blocks.f_50069_);
        block("grass_block", Blocks.f_50440_);
        block("dirt", Blocks.f_50493_);
        block("bedrock", Blocks.f_50752_);
        block("cactus", Blocks.f_50128_);
        block("campfire", Blocks.f_50683_);
        block("soul_campfire", Blocks.f_50684_);
        block("cobweb", Blocks.f_50033_);
        block("ladder", Blocks.f_50155_);
        block("magma_block", Blocks.f_50450_);
        block("scaffolding", Blocks.f_50616_);
        block("sweet_berries", Blocks.f_50685_);
        block("powder_snow_bucket", Blocks.f_152499_);
    }

    private static Item reg(String id, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
    }

    private static void block(String id, Block block) {
        reg(id, new BlockItem(block));
    }
}

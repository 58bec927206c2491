// Stand-in for Minecraft: BlockItem, the item form of a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    /**
     * Minecraft's BlockItem also takes item Properties; this takes only the block.
     */
    public BlockItem(Block block) {
        Block.BY_BLOCK.put(block, this);
    }

}

// Stand-in for Minecraft: BlockTags, the block tags the mod names (members are set on each Block).
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    public static final TagKey<Block> f_13082_ = TagKey.m_203882_(
            ResourceKey.m_135788_(new ResourceLocation("block")), new ResourceLocation("climbable"));
}

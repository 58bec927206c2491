// Stand-in for Minecraft: Blocks, the block constants the mod names (all in the block registry).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    private Blocks() {}

    public static final Block f_50016_ = reg("air", new Block(Properties.plain().passable()));
    public static final Block f_50069_ = reg("stone", new Block(Properties.plain()));
    public static final Block f_50440_ = reg("grass_block", new Block(Properties.plain()));
    public static final Block f_50493_ = reg("dirt", new Block(Properties.plain()));
    public static final Block f_50752_ = reg("bedrock", new Block(Properties.plain()));
    public static final Block f_49990_ = reg("water", new Block(Properties.plain().passable().fluid(Fluids.f_76193_.m_76145_())));
    public static final Block f_49991_ = reg("lava", new Block(Properties.plain().passable().fluid(Fluids.f_76195_.m_76145_())));
    /**
     * Collides as a full cube here, unlike Minecraft's cactus and campfires, whose collision
     * shapes are smaller than a block.
     */
    public static final Block f_50128_ = reg("cactus", new Block(Properties.plain().notSturdy()));
    public static final Block f_50683_ = reg("campfire", new Block(Properties.plain().notSturdy()));
    public static final Block f_50684_ = reg("soul_campfire", new Block(Properties.plain().notSturdy()));
    public static final Block f_50033_ = reg("cobweb", new Block(Properties.plain().passable()));
    public static final Block f_50083_ = reg("fire", new Block(Properties.plain().passable()));
    public static final Block f_50084_ = reg("soul_fire", new Block(Properties.plain().passable()));
    public static final Block f_50155_ = reg("ladder", new LadderBlock(Properties.plain().notSturdy().tag(BlockTags.f_13082_)));
    public static final Block f_50450_ = reg("magma_block", new Block(Properties.plain()));
    /**
     * Never collides here, unlike Minecraft, where an entity wearing leather boots can stand on
     * powder snow.
     */
    public static final Block f_152499_ = reg("powder_snow", new Block(Properties.plain().passable()));
    public static final Block f_50616_ = reg("scaffolding", new Block(Properties.plain().tag(BlockTags.f_13082_)));
    public static final Block f_50685_ = reg("sweet_berry_bush", new Block(Properties.plain().passable()));

    static {
        // Block items name these blocks, so the items register only now that every block exists.
        try {
            Class.forName("net.minecraft.world.item.Items", true, Blocks.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static Block reg(String id, Block block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation(id), block);
    }
}

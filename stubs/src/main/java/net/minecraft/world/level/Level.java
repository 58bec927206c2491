// Stand-in for Minecraft: Level, a flat world with block changes and entities kept in memory.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    private static final ResourceKey<Registry<Level>> DIMENSION_REGISTRY = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION_REGISTRY, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(DIMENSION_REGISTRY, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(DIMENSION_REGISTRY, new ResourceLocation("the_end"));

    /** Flat terrain: bedrock at the bottom, stone up to y=62, grass block at y=63, air above. */
    public static final int MIN_Y = -64, HEIGHT = 384, GROUND_Y = 63;

    /** isClientSide */
    public final boolean f_46443_;

    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.m_216327_();
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    private final Map<Long, Integer> columnTop = new HashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;
    private Difficulty difficulty = Difficulty.NORMAL;

    /**
     * The dimension key only labels the level: the nether and the end get the same heights and
     * terrain here, unlike Minecraft, where each has its own height range.
     */
    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    // ---- identity, time, random, difficulty ----

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    @Override
    public boolean m_5776_() { return f_46443_; }

    /** getGameTime */
    public long m_46467_() { return gameTime; }

    /** Host: sets the game time. */
    public void setGameTime(long time) { this.gameTime = time; }

    @Override
    public RandomSource m_213780_() { return random; }

    @Override
    public Difficulty m_46791_() { return difficulty; }

    /** Host: sets the difficulty. */
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

    /**
     * Ignores the position and the level's difficulty, unlike Minecraft, which derives the local
     * difficulty from them and from game time.
     */
    @Override
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }

    /** getSharedSpawnPos */
    public BlockPos m_220360_() { return new BlockPos(0, GROUND_Y + 1, 0); }

    // ---- heights and loading ----

    @Override
    public int m_141937_() { return MIN_Y; }

    @Override
    public int m_141928_() { return HEIGHT; }

    /** isLoaded: inside the build height (every chunk is loaded). */
    public boolean m_46749_(BlockPos pos) { return !m_151562_(pos.m_123342_()); }

    // ---- blocks ----

    private BlockState baseState(int y) {
        if (y == MIN_Y) return Blocks.f_50752_.m_49966_();
        if (y > MIN_Y && y < GROUND_Y) return Blocks.f_50069_.m_49966_();
        if (y == GROUND_Y) return Blocks.f_50440_.m_49966_();
        return Blocks.f_50016_.m_49966_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Gives plain air outside the build height, unlike Minecraft, which gives void air there.
        if (m_151562_(pos.m_123342_())) return Blocks.f_50016_.m_49966_();
        BlockState changed = changedBlocks.get(pos);
        return changed != null ? changed : baseState(pos.m_123342_());
    }

    @Override
    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /**
     * The flags are ignored, so no neighbour updates or block callbacks run, unlike Minecraft.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151562_(pos.m_123342_())) return false;
        if (m_8055_(pos) == state) return false;
        BlockPos key = pos.m_7949_();
        changedBlocks.put(key, state);
        columnTop.merge(BlockPos.m_121882_(pos.m_123341_(), 0, pos.m_123343_()), pos.m_123342_(), Math::max);
        return true;
    }

    /**
     * The heightmap type is ignored and any non-air block counts, whereas Minecraft's
     * motion-blocking types skip blocks that do not block motion.
     */
    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = Math.max(GROUND_Y, columnTop.getOrDefault(BlockPos.m_121882_(x, 0, z), MIN_Y));
        for (int y = Math.min(top, m_151558_() - 1); y >= MIN_Y; y--) {
            if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return y + 1;
        }
        return MIN_Y;
    }

    // ---- entities ----

    /** addFreshEntity: posts EntityJoinLevelEvent first; canceled, removed or duplicate UUID => not added. */
    @Override
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) return false;
        Entity existing = entities.get(entity.m_20148_());
        if (existing != null && !existing.m_213877_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_20148_(), entity);
        return true;
    }

    /** Host: adds an entity without posting the join event (players joining). */
    protected void addEntityDirectly(Entity entity) { entities.put(entity.m_20148_(), entity); }

    /** Live (not removed) entities, in the order they were added. */
    protected List<Entity> liveEntities() {
        List<Entity> out = new ArrayList<>(entities.size());
        for (Entity e : entities.values()) if (!e.m_213877_()) out.add(e);
        return out;
    }

    /** Ticks every live entity once (entities added meanwhile wait for the next tick), then drops removed ones. */
    protected void tickEntities() {
        for (Entity e : new ArrayList<>(entities.values())) {
            if (!e.m_213877_()) e.m_8119_();
        }
        entities.values().removeIf(Entity::m_213877_);
    }

    /** getEntity(UUID) as ServerLevel exposes it. */
    @Nullable
    protected Entity entityByUuid(UUID id) {
        Entity e = entities.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : liveEntities()) {
            if (type.isInstance(e)) {
                T t = type.cast(e);
                if (e.m_20191_().m_82381_(box) && predicate.test(t)) out.add(t);
            }
        }
        return out;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    // ---- sounds and particles do nothing ----

    /** playSound(player, x, y, z, sound, source, volume, pitch) */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}

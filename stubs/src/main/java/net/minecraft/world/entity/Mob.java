// Stand-in for Minecraft: Mob (goals, target, navigation, controls, restriction, persistence, drops).
package net.minecraft.world.entity;

import java.util.EnumMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    /** goalSelector */
    public final GoalSelector f_21345_ = new GoalSelector();
    /** targetSelector */
    public final GoalSelector f_21346_ = new GoalSelector();
    protected LookControl f_21365_;
    protected JumpControl f_21343_;
    protected PathNavigation f_21344_;
    @Nullable private LivingEntity target;
    private boolean persistenceRequired;
    private final EnumMap<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        for (EquipmentSlot slot : EquipmentSlot.values()) dropChances.put(slot, 0.085F);
        this.f_21365_ = new LookControl(this);
        this.f_21343_ = new JumpControl(this);
        this.f_21344_ = m_6037_(level);
        m_8099_();
    }

    @Override
    protected void defineAttributes(AttributeMap map) {
        super.defineAttributes(map);
        map.define(Attributes.f_22277_, 16.0D);
    }

    /** registerGoals */
    protected void m_8099_() {}

    /** createNavigation */
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }

    public PathNavigation m_21573_() { return f_21344_; }
    public JumpControl m_21569_() { return f_21343_; }
    /** getLookControl */
    public LookControl m_21563_() { return f_21365_; }

    // ---- target ----
    @Nullable
    public LivingEntity m_5448_() { return target; }

    /** setTarget: LivingChangeTargetEvent first; canceled keeps the old target. */
    public void m_6710_(@Nullable LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }

    // ---- restriction ----
    /** restrictTo (ignored: nothing here reads it) */
    public void m_21446_(BlockPos center, int radius) {}

    // ---- persistence ----
    public void m_21530_() { this.persistenceRequired = true; }
    /** isPersistenceRequired */
    public boolean m_21532_() { return persistenceRequired; }

    // ---- equipment drops ----
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    /** getEquipmentDropChance */
    public float m_21519_(EquipmentSlot slot) { return dropChances.get(slot); }

    /** Drops equipment: chance above 1 always drops; otherwise only when killed by a player. */
    @Override
    protected void dropOnDeath(DamageSource source) {
        boolean byPlayer = source.m_7639_() instanceof Player;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            if (stack.m_41619_()) continue;
            float chance = m_21519_(slot);
            // Vanilla counts a player hit within the last 100 ticks rather than the killing
            // source. It adds 1% per looting level, skips curse-of-vanishing items and damages
            // gear at random when the chance is 1 or less. This stub rolls the plain chance.
            if ((chance > 1.0F || byPlayer) && f_19796_.m_188501_() < chance) {
                m_8061_(slot, ItemStack.f_41583_);
                ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
                m_9236_().m_7967_(item);
            }
        }
    }

    /** finalizeSpawn: spawn-time set-up; returns the group data unchanged. */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // Vanilla Mob.finalizeSpawn instead adds a random follow-range bonus and sets
        // left-handedness, and gear comes from each subclass's own finalizeSpawn. Here every Mob
        // gets populateDefaultEquipmentSlots.
        populateDefaultEquipmentSlots();
        return spawnData;
    }

    /** Host hook: vanilla gear a type gets at spawn. */
    protected void populateDefaultEquipmentSlots() {}

    // ---- AI ----
    @Override
    protected void serverAiStep() {
        // Vanilla also ticks sensing and a MoveControl. On every other tick it only ticks the
        // running goals instead of re-evaluating them.
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.tick();
        f_21365_.tick();
        f_21343_.tick();
        if (target != null && (!target.m_6084_() || target.m_213877_())) {
            // a dead or removed target is let go, as vanilla's target goals do
            m_6710_(null);
        }
    }
}

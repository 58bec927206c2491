// Stand-in for Minecraft: LivingEntity (health, attributes, effects, equipment, hurt/death, plain physics).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private boolean dead;
    private int deathTime = -1;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private boolean jumping;
    @Nullable private BlockPos sleepingPos;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(this::onAttributeChanged);
        defineAttributes(attributes);
        for (EquipmentSlot slot : EquipmentSlot.values()) equipment.put(slot, ItemStack.f_41583_);
        this.health = m_21233_();
    }

    /** Host hook: the attributes this kind of entity has, with its base values. */
    protected void defineAttributes(AttributeMap map) {
        map.define(Attributes.f_22276_, 20.0D);
        map.define(Attributes.f_22279_, 0.7D);
        map.define(Attributes.f_22284_, 0.0D);
    }

    private void onAttributeChanged(AttributeInstance instance) {
        if (instance.m_22099_() == Attributes.f_22276_ && health > m_21233_()) {
            health = m_21233_();
        }
    }

    // ---- attributes ----
    /** getAttribute: null when the entity lacks it. */
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    /** getAttributeValue */
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }

    // ---- health ----
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float value) { this.health = Math.max(0.0F, Math.min(m_21233_(), value)); }
    /** heal */
    public void m_5634_(float amount) {
        // Vanilla Forge posts LivingHealEvent here and heals by the event's amount, so it can be
        // cancelled or changed. This stub posts no event and adds the amount as given.
        if (health > 0.0F) m_21153_(health + amount);
    }
    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }
    protected void setDead(boolean dead) { this.dead = dead; }

    /** hurt: LivingHurtEvent (cancel, amount), subtract, then death at 0 (totem of undying saves). */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_213877_() || dead || health <= 0.0F) return false;
        // Vanilla posts LivingAttackEvent first and applies a hurt cooldown and damage-type
        // immunities. After armor, enchantment and absorption reductions it posts
        // LivingDamageEvent. This stub skips all of that: only LivingHurtEvent is posted, and its
        // amount comes straight off health.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        float dealt = event.getAmount();
        if (dealt <= 0.0F) return false;
        m_21153_(health - dealt);
        if (health <= 0.0F && !checkTotemDeathProtection()) {
            m_6667_(source);
        }
        return true;
    }

    /** Totem of undying in either hand: used up, health 1, effects reset to the totem's. */
    private boolean checkTotemDeathProtection() {
        // The damage source is never checked here, so even the genericKill hit from m_6074_ is
        // survived with a totem. Vanilla refuses the totem for sources tagged as bypassing
        // invulnerability, and Forge also posts LivingUseTotemEvent.
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
            ItemStack stack = m_6844_(slot);
            if (!stack.m_41619_() && stack.m_41720_() == Items.f_42747_) {
                m_8061_(slot, ItemStack.f_41583_);
                health = 1.0F;
                m_21219_();
                m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
                m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 1));
                m_7292_(new MobEffectInstance(MobEffects.f_19607_, 800, 0));
                return true;
            }
        }
        return false;
    }

    /** die: posts LivingDeathEvent (canceled: stays alive at 1 health), then drops; the body lies 20 ticks. */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this))) {
            if (health <= 0.0F) health = 1.0F;
            return;
        }
        dead = true;
        health = 0.0F;
        dropOnDeath(source);
        onDied();
    }

    /** Host hook: what happens after death (non-players let go of riders and mount, and start their death time). */
    protected void onDied() {
        m_20153_();
        m_8127_();
        deathTime = 0;
    }

    /** Host hook: equipment drops on death. */
    protected void dropOnDeath(DamageSource source) {}

    /** kill: an unstoppable hit. */
    @Override
    public void m_6074_() { m_6469_(new DamageSource("genericKill", null, null), Float.MAX_VALUE); }

    // ---- effects ----
    /** isAffectedByPotions */
    public boolean m_5801_() { return true; }
    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }

    /** addEffect with a source: MobEffectEvent.Applicable DENY refuses; else adds or strengthens. */
    public boolean m_147207_(MobEffectInstance instance, @Nullable Entity source) {
        // Vanilla first asks canBeAffected, where undead ignore poison and regeneration, and Forge
        // posts MobEffectEvent.Added. It also applies the effect's attribute modifiers when the
        // effect starts. None of that happens in this stub.
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.DENY) return false;
        MobEffectInstance old = activeEffects.get(instance.m_19544_());
        if (old == null) {
            activeEffects.put(instance.m_19544_(), new MobEffectInstance(instance));
            return true;
        }
        return old.m_19558_(instance);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    /** removeEffect */
    public boolean m_21195_(MobEffect effect) { return activeEffects.remove(effect) != null; }
    /** removeAllEffects */
    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    protected void tickEffects() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            MobEffectInstance inst = it.next();
            if (inst.m_19544_().m_8093_()) {
                it.remove();
                inst.m_19544_().m_6742_(this, inst.m_19564_());
                if (m_213877_() || dead) return;
                // the map may have changed while the effect applied
                it = activeEffects.values().iterator();
                continue;
            }
            if (!inst.tickDown()) it.remove();
        }
    }

    // ---- equipment ----
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.get(slot); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack); }
    /** getMainHandItem */
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    /** getOffhandItem */
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    // ---- state ----
    public boolean m_6162_() { return false; }
    public boolean m_5803_() { return sleepingPos != null; }
    /** startSleeping */
    public void m_5802_(BlockPos pos) { this.sleepingPos = pos; }
    public void m_5796_() { this.sleepingPos = null; }

    /** onClimbable: feet inside a climbable block. */
    public boolean m_6147_() {
        return m_9236_().m_8055_(m_20183_()).m_204336_(BlockTags.f_13082_);
    }

    /** setJumping */
    public void m_6862_(boolean jumping) { this.jumping = jumping; }

    /** jumpFromGround: 0.42 up, more with jump boost. */
    protected void m_6135_() {
        double power = 0.42D;
        MobEffectInstance boost = m_21124_(MobEffects.f_19603_);
        if (boost != null) power += 0.1D * (boost.m_19564_() + 1);
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, power, v.f_82481_);
        m_6853_(false);
    }

    // ---- tick ----
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        // tickDeath: a dead body does nothing and leaves the level 20 ticks after death
        if (dead && deathTime >= 0 && ++deathTime >= 20) m_142687_(RemovalReason.KILLED);
        if (m_213877_() || dead) return;
        tickEffects();
        if (m_213877_() || dead) return;
        m_8107_();
    }

    /** aiStep: AI (mobs), then movement. */
    public void m_8107_() {
        serverAiStep();
        travel();
        positionPassengers();
    }

    /** Host hook: per-tick AI (Mob runs its goals and navigation here). */
    protected void serverAiStep() {}

    /** Host hook: plain movement. Passengers ride; others fall, jump, climb and land on the surface. */
    protected void travel() {
        Entity vehicle = m_20202_();
        if (vehicle != null) {
            m_6034_(vehicle.m_20185_(), vehicle.m_20186_() + vehicle.passengerOffset(), vehicle.m_20189_());
            f_19789_ = 0.0F;
            return;
        }
        boolean climbing = m_6147_();
        if (jumping) {
            if (m_20096_()) m_6135_();
            else if (climbing) m_20334_(m_20184_().f_82479_, 0.2D, m_20184_().f_82481_);
        }
        Vec3 v = m_20184_();
        double vx = v.f_82479_, vy = v.f_82480_, vz = v.f_82481_;
        double nx = m_20185_() + vx, nz = m_20189_() + vz;
        double y = m_20186_();
        if (m_20068_()) {
            m_6034_(nx, y + vy, nz);
            m_20334_(vx * 0.5D, vy * 0.91D, vz * 0.5D);
            return;
        }
        // Vanilla moves by colliding with block shapes and uses block friction. Here the only
        // solid is the MOTION_BLOCKING heightmap top of the target column, so walls and ceilings
        // never stop movement.
        double ground = m_9236_().m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING,
                (int) Math.floor(nx), (int) Math.floor(nz));
        if (climbing && vy < -0.15D) vy = -0.15D;
        if (climbing) f_19789_ = 0.0F;
        boolean slowFalling = m_21023_(MobEffects.f_19591_);
        if (y < ground - 0.5D && !(vy > 0.0D)) {
            // below the surface (cave, ladder column): stand where we are
            m_6034_(nx, y, nz);
            landed();
            m_20334_(vx * 0.5D, 0.0D, vz * 0.5D);
            return;
        }
        if (climbing && vy <= 0.0D && !jumping) {
            m_6034_(nx, y, nz);
            m_6853_(false);
            m_20334_(vx * 0.5D, 0.0D, vz * 0.5D);
            return;
        }
        double ny = y + vy;
        // only an entity at or above the surface lands on it; one rising inside the column (a climber) keeps rising
        if (ny <= ground && y >= ground - 0.5D) {
            m_6034_(nx, ground, nz);
            landed();
            m_20334_(vx * 0.5D, 0.0D, vz * 0.5D);
        } else {
            m_6034_(nx, ny, nz);
            m_6853_(false);
            if (vy < 0.0D && !slowFalling) f_19789_ -= (float) vy;
            if (slowFalling) f_19789_ = 0.0F;
            double gravity = slowFalling && vy <= 0.0D ? 0.01D : 0.08D;
            m_20334_(vx * 0.91D, (vy - gravity) * 0.98D, vz * 0.91D);
        }
    }

    private void landed() {
        if (f_19789_ > 0.0F) {
            float safe = 3.0F;
            MobEffectInstance boost = m_21124_(MobEffects.f_19603_);
            if (boost != null) safe += boost.m_19564_() + 1;
            int damage = (int) Math.ceil(f_19789_ - safe);
            f_19789_ = 0.0F;
            if (damage > 0) m_6469_(new DamageSource("fall", null, null), damage);
        }
        m_6853_(true);
    }
}

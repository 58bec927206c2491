// Stand-in for Minecraft: Vex (flying summoned monster with an owner and limited life).
package net.minecraft.world.entity.monster;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    @Nullable private Mob owner;
    private boolean hasLimitedLife;
    private int limitedLifeTicks;

    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    @Override
    protected void defineAttributes(AttributeMap map) {
        super.defineAttributes(map);
        map.define(Attributes.f_22276_, 14.0D);
        map.define(Attributes.f_22281_, 4.0D);
    }

    /** registerGoals: takes the nearest player as its target. */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Only the player target; vanilla vexes also charge their target and copy their owner's
        // target.
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class));
    }

    @Override
    protected PathNavigation m_6037_(Level level) { return new FlyingPathNavigation(this, level); }

    /** getOwner */
    @Nullable
    public Mob m_19749_() { return owner; }
    /** setOwner */
    public void m_33994_(@Nullable Mob owner) { this.owner = owner; }

    /** setBoundOrigin (ignored: nothing here reads it) */
    public void m_34033_(@Nullable net.minecraft.core.BlockPos pos) {}

    /** setLimitedLife: after these ticks the vex starts taking 1 damage a tick. */
    public void m_33987_(int ticks) {
        this.hasLimitedLife = true;
        this.limitedLifeTicks = ticks;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (hasLimitedLife && m_6084_() && --limitedLifeTicks <= 0) {
            limitedLifeTicks = 20;
            m_6469_(new DamageSource("starve", null, null), 1.0F);
        }
    }

    /** Vanilla vexes spawn holding an iron sword that never drops. */
    @Override
    protected void populateDefaultEquipmentSlots() {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }
}

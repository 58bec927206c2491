// Stand-in for Minecraft: Pillager (crossbow illager; vanilla goals kept by name).
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Adds crossbow, hold-ground and stroll goals, but the hold-ground goal never starts in this stub
 * because its start check returns false, unlike Minecraft's, and only players are targeted.
 */
public class Pillager extends AbstractIllager implements CrossbowAttackMob {
    public Pillager(EntityType<? extends Pillager> type, Level level) { super(type, level); }

    @Override
    protected void defineAttributes(AttributeMap map) {
        super.defineAttributes(map);
        map.define(Attributes.f_22279_, 0.35D);
        map.define(Attributes.f_22276_, 24.0D);
        map.define(Attributes.f_22281_, 5.0D);
        map.define(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        f_21345_.m_25352_(2, new Raider.HoldGroundAttackGoal(this, 10.0F));
        f_21345_.m_25352_(3, new RangedCrossbowAttackGoal<>(this, 1.0D, 8.0F));
        f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6D));
    }

    @Override
    protected void populateDefaultEquipmentSlots() {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
    }

    private static final SoundEvent CELEBRATE = sound("entity.pillager.celebrate");

    @Override
    public SoundEvent m_7930_() { return CELEBRATE; }
}

// Stand-in for Minecraft: Vindicator (axe illager; melee attack; vanilla goals kept by name).
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Adds hold-ground, melee and stroll goals, but the hold-ground goal never starts in this stub
 * because its start check returns false, and only players are targeted, whereas Minecraft's
 * vindicator also hunts villagers and iron golems.
 */
public class Vindicator extends AbstractIllager {
    public Vindicator(EntityType<? extends Vindicator> type, Level level) { super(type, level); }

    @Override
    protected void defineAttributes(AttributeMap map) {
        super.defineAttributes(map);
        map.define(Attributes.f_22279_, 0.35D);
        map.define(Attributes.f_22277_, 12.0D);
        map.define(Attributes.f_22276_, 24.0D);
        map.define(Attributes.f_22281_, 5.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        f_21345_.m_25352_(3, new Raider.HoldGroundAttackGoal(this, 10.0F));
        f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D));
        f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6D));
    }

    @Override
    protected void populateDefaultEquipmentSlots() {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
    }

    private static final SoundEvent CELEBRATE = sound("entity.vindicator.celebrate");

    @Override
    public SoundEvent m_7930_() { return CELEBRATE; }
}

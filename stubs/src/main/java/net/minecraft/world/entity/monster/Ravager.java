// Stand-in for Minecraft: Ravager (beast raider, mount; melee attack; vanilla stroll kept by name).
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

/**
 * Defines four attributes, whereas Minecraft's ravager also sets knockback resistance and attack
 * knockback.
 */
public class Ravager extends Raider {
    public Ravager(EntityType<? extends Ravager> type, Level level) { super(type, level); }

    @Override
    protected void defineAttributes(AttributeMap map) {
        super.defineAttributes(map);
        map.define(Attributes.f_22276_, 100.0D);
        map.define(Attributes.f_22279_, 0.3D);
        map.define(Attributes.f_22281_, 12.0D);
        map.define(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D));
        f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.4D));
    }

    @Override
    protected double passengerOffset() { return 2.1D; }

    private static final SoundEvent CELEBRATE = sound("entity.ravager.celebrate");

    @Override
    public SoundEvent m_7930_() { return CELEBRATE; }
}

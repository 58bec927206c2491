// Stand-in for Minecraft: Witch (potion thrower raider; vanilla goals kept by name).
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

/**
 * Here the ranged attack interface declares no attack method, unlike Minecraft's, which declares
 * the shot, and the using-item flag starts false with only a reader defined.
 */
public class Witch extends Raider implements RangedAttackMob {
    private static final EntityDataAccessor<Boolean> DATA_USING_ITEM =
            SynchedEntityData.m_135353_(Witch.class, EntityDataSerializers.f_135035_);

    public Witch(EntityType<? extends Witch> type, Level level) { super(type, level); }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_USING_ITEM, false);
    }

    @Override
    protected void defineAttributes(AttributeMap map) {
        super.defineAttributes(map);
        map.define(Attributes.f_22276_, 26.0D);
        map.define(Attributes.f_22279_, 0.25D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        f_21345_.m_25352_(2, new RangedAttackGoal(this, 1.0D, 60, 10.0F));
        f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
    }

    /** isDrinkingPotion */
    public boolean m_34161_() { return f_19804_.m_135370_(DATA_USING_ITEM); }

    private static final SoundEvent CELEBRATE = sound("entity.witch.celebrate");

    @Override
    public SoundEvent m_7930_() { return CELEBRATE; }
}

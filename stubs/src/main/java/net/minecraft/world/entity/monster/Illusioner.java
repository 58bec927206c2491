// Stand-in for Minecraft: Illusioner (spellcaster archer; shoots with its bow goal; other vanilla goals kept by name, no-op).
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.level.Level;

public class Illusioner extends SpellcasterIllager implements RangedAttackMob {
    public Illusioner(EntityType<? extends Illusioner> type, Level level) { super(type, level); }

    @Override
    protected void defineAttributes(AttributeMap map) {
        super.defineAttributes(map);
        map.define(Attributes.f_22279_, 0.5D);
        map.define(Attributes.f_22277_, 18.0D);
        map.define(Attributes.f_22276_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Vanilla also adds a mirror-image spell goal at priority 4; here only the blindness goal
        // is kept, and it never starts.
        f_21345_.m_25352_(5, new IllusionerBlindnessSpellGoal(this));
        f_21345_.m_25352_(6, new RangedBowAttackGoal<>(this, 0.5D, 20, 15.0F));
        f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6D));
    }

    /** Vanilla blindness spell goal kept by name; never starts here. */
    public static class IllusionerBlindnessSpellGoal extends Goal {
        public IllusionerBlindnessSpellGoal(Illusioner illusioner) {}

        @Override
        public boolean m_8036_() { return false; }
    }

    private static final SoundEvent CELEBRATE = sound("entity.illusioner.ambient");

    @Override
    public SoundEvent m_7930_() { return CELEBRATE; }
}

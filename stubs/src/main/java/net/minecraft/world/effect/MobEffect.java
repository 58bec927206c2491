// Stand-in for Minecraft: MobEffect (category, colour, instant flag).
package net.minecraft.world.effect;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final boolean instant;
    private String descriptionId;

    MobEffect(MobEffectCategory category, int color, boolean instant) {
        this.category = category;
        this.color = color;
        this.instant = instant;
    }

    void setDescriptionId(String id) { this.descriptionId = id; }

    /** getColor */
    public int m_19484_() { return color; }
    /** isBeneficial */
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }
    /** isInstantenous */
    public boolean m_8093_() { return instant; }
    /** getDescriptionId */
    public String m_19481_() { return descriptionId == null ? "effect.unknown" : descriptionId; }

    /** applyEffectTick: once per tick while active (instant effects: once). */
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Only the two instant effects act here; Minecraft also ticks regeneration and poison.
        if (this == MobEffects.f_19601_ || this == MobEffects.f_19602_) {
            m_19461_(null, null, entity, amplifier, 1.0D);
        }
    }

    /** applyInstantenousEffect: instant health heals 4 << amplifier, instant damage hurts 6 << amplifier, scaled. */
    public void m_19461_(@Nullable Entity source, @Nullable Entity indirect, LivingEntity target, int amplifier, double scale) {
        // Unlike Minecraft, the scaled amount is not rounded and undead are not inverted.
        if (this == MobEffects.f_19601_) {
            target.m_5634_((float) (Math.max(4 << amplifier, 0) * scale));
        } else if (this == MobEffects.f_19602_) {
            float amount = (float) (Math.max(6 << amplifier, 0) * scale);
            DamageSource damage = source == null
                    ? new DamageSource("magic", null, null)
                    : new DamageSource("indirectMagic", source, indirect);
            target.m_6469_(damage, amount);
        } else {
            m_6742_(target, amplifier);
        }
    }

    @Override
    public String toString() { return m_19481_(); }
}

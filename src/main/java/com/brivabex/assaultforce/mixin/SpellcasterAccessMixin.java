/*
 * Implements SpellCasterBridge so callers can set a spellcaster's spell tick counter and spell id
 * by writing the shadowed members directly.
 */
package com.brivabex.assaultforce.mixin;

import com.brivabex.assaultforce.bridge.SpellCasterBridge;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.monster.SpellcasterIllager;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(SpellcasterIllager.class)
public abstract class SpellcasterAccessMixin implements SpellCasterBridge {

    @Shadow protected int f_33719_;
    @Shadow @Final private static EntityDataAccessor<Byte> f_33720_;

    @Override
    public void assaultforce$setSpellTicks(int ticks) {
        // Negative input is stored as 0, so -5 becomes 0.
        this.f_33719_ = Math.max(0, ticks);
    }

    @Override
    public void assaultforce$setSpellId(byte spellId) {
        SpellcasterIllager self = (SpellcasterIllager) (Object) this;
        // The id is written into the entity's data through the f_33720_ accessor rather than into
        // a plain field.
        self.m_20088_().m_135381_(f_33720_, spellId);
    }
}

// Stand-in for Minecraft: SoundEvents, the sound constants the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    /**
     * Unlike Minecraft, these are never registered.
     */
    public static final SoundEvent f_11847_ = SoundEvent.m_262824_(new ResourceLocation("item.crossbow.shoot"));
    public static final SoundEvent f_12363_ = SoundEvent.m_262824_(new ResourceLocation("entity.ravager.roar"));
    public static final SoundEvent f_12553_ = SoundEvent.m_262824_(new ResourceLocation("entity.witch.throw"));
}

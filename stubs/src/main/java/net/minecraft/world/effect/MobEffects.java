// Stand-in for Minecraft: MobEffects (vanilla effects with id, colour, category; registered in MOB_EFFECT).
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these fifteen effects exist here, and unlike Minecraft none carries attribute modifiers, so
 * speed, slowness, strength and weakness change no attributes.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL, 0x7CAFC6, false);
    public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL, 0x5A6C81, false);
    public static final MobEffect f_19600_ = register("strength", MobEffectCategory.BENEFICIAL, 0x932423, false);
    public static final MobEffect f_19601_ = register("instant_health", MobEffectCategory.BENEFICIAL, 0xF82423, true);
    public static final MobEffect f_19602_ = register("instant_damage", MobEffectCategory.HARMFUL, 0x430A09, true);
    public static final MobEffect f_19603_ = register("jump_boost", MobEffectCategory.BENEFICIAL, 0x22FF4C, false);
    public static final MobEffect f_19605_ = register("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB, false);
    public static final MobEffect f_19607_ = register("fire_resistance", MobEffectCategory.BENEFICIAL, 0xE49A3A, false);
    public static final MobEffect f_19609_ = register("invisibility", MobEffectCategory.BENEFICIAL, 0x7F8392, false);
    public static final MobEffect f_19610_ = register("blindness", MobEffectCategory.HARMFUL, 0x1F1F23, false);
    public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL, 0x484D48, false);
    public static final MobEffect f_19614_ = register("poison", MobEffectCategory.HARMFUL, 0x4E9331, false);
    public static final MobEffect f_19617_ = register("absorption", MobEffectCategory.BENEFICIAL, 0x2552A5, false);
    public static final MobEffect f_19591_ = register("slow_falling", MobEffectCategory.BENEFICIAL, 0xFFEFD1, false);
    public static final MobEffect f_19595_ = register("hero_of_the_village", MobEffectCategory.BENEFICIAL, 0x44FF44, false);

    private MobEffects() {}

    /** Host helper: touching this class registers every effect (BuiltInRegistries calls it). */
    public static void bootstrap() {}

    private static MobEffect register(String path, MobEffectCategory category, int color, boolean instant) {
        MobEffect effect = new MobEffect(category, color, instant);
        effect.setDescriptionId("effect.minecraft." + path);
        BuiltInRegistries.f_256974_.register(new ResourceLocation("minecraft", path), effect);
        return effect;
    }
}

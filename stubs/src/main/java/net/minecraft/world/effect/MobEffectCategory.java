// Stand-in for Minecraft: MobEffectCategory.
package net.minecraft.world.effect;

/**
 * Minecraft also has NEUTRAL.
 */
public enum MobEffectCategory { BENEFICIAL, HARMFUL }

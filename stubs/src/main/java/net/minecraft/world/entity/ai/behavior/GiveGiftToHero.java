// Stand-in for Minecraft: GiveGiftToHero (villager gift to a Hero of the Village); only the type, for the mod's mixin.
package net.minecraft.world.entity.ai.behavior;

public class GiveGiftToHero {
}

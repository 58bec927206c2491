// Stand-in for Minecraft: GiveGiftToHero (villager gift to a nearby Hero of the Village).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

public class GiveGiftToHero extends Behavior<Villager> {
    private static final int MAX_HERO_DISTANCE = 5;
    private int timeUntilNextGift = 600;

    public GiveGiftToHero(int duration) { super(duration, duration); }

    /** checkExtraStartConditions: a hero is close by and the villager's gift cooldown is over. */
    @Override
    protected boolean m_6114_(ServerLevel level, Villager villager) {
        if (villager.m_6162_()) return false;
        if (timeUntilNextGift > 0) {
            timeUntilNextGift--;
            return false;
        }
        for (Player player : level.m_6907_()) {
            if (player.m_6084_() && player.m_21023_(MobEffects.f_19595_)
                    && player.m_20280_(villager) <= MAX_HERO_DISTANCE * MAX_HERO_DISTANCE) {
                return true;
            }
        }
        return false;
    }
}

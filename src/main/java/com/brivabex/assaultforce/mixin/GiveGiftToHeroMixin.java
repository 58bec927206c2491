/*
 * Stops the villager hero-gift behaviour from starting once VictoryGift applies, by forcing its
 * start check to false.
 */
package com.brivabex.assaultforce.mixin;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.raid.rewards.VictoryGift;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.GiveGiftToHero;
import net.minecraft.world.entity.npc.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GiveGiftToHero.class)
public abstract class GiveGiftToHeroMixin {

    @Inject(method = "checkExtraStartConditions", at = @At("HEAD"), cancellable = true)
    private void assaultforce$letOurGiftTakeOver(ServerLevel level, Villager villager,
            CallbackInfoReturnable<Boolean> cir) {
        // Unless both the gift option and the replace option are enabled, nothing is set and the
        // usual check runs. It also runs normally while VictoryGift.hasEverWon is false for the
        // level.
        if (!Config.GIFT_ENABLED.get() || !Config.GIFT_REPLACE_VANILLA.get()) return;

        if (VictoryGift.hasEverWon(level)) cir.setReturnValue(false);
    }
}

/*
 * Replaces the maximum fall distance for assault members while safeFallPatchEnabled is on.
 * Non-members, and all mobs when the patch is off, keep the default value.
 */
package com.brivabex.assaultforce.mixin;

import com.brivabex.assaultforce.AssaultForce;
import com.brivabex.assaultforce.assault.MemberData;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobFallDistanceMixin {

    private static final int CHASE_CAP = 128;
    private static final int CHASE_SLACK = 4;

    @Inject(method = "getMaxFallDistance", at = @At("HEAD"), cancellable = true)
    private void assaultforce$directionAwareFall(CallbackInfoReturnable<Integer> cir) {
        if (!AssaultForce.safeFallPatchEnabled) return;

        Mob self = (Mob) (Object) this;
        if (!MemberData.isMember(self)) return;

        int safe = AssaultForce.safeFallDistance;
        if (MemberData.hasAnchorY(self)) {
            // Only a drop above 2 widens the limit, and a drop of 2 or less, including a negative
            // one, falls through to safe. For example, a drop of 10.3 gives ceil 11 plus
            // CHASE_SLACK 4, so needed is 15, which is passed to Mth.m_14045_ together with safe
            // and CHASE_CAP 128.
            double drop = self.m_20186_() - MemberData.anchorY(self);
            if (drop > 2.0D) {
                int needed = (int) Math.ceil(drop) + CHASE_SLACK;
                cir.setReturnValue(Mth.m_14045_(needed, safe, CHASE_CAP));
                return;
            }
        }

        cir.setReturnValue(safe);
    }
}

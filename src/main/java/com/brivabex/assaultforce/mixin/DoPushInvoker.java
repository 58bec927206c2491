/*
 * Lets other code call LivingEntity's doPush on an entity through callDoPush.
 */
package com.brivabex.assaultforce.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntity.class)
public interface DoPushInvoker {

    @Invoker("doPush")
    void callDoPush(Entity other);
}

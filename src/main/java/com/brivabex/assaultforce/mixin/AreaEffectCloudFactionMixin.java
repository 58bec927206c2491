/*
 * Filters who an area effect cloud reaches each tick by wrapping its entity lookup. The original
 * query still runs first. For marked clouds, every entity that IllagerFaction.allows rejects is
 * then dropped, using the harmful flag stored on the cloud when it was spawned.
 */
package com.brivabex.assaultforce.mixin;

import com.brivabex.assaultforce.faction.IllagerFaction;
import com.brivabex.assaultforce.faction.IllagerPotions;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * 阵营滤网：领主药 AOE
 */
@Mixin(AreaEffectCloud.class)
public abstract class AreaEffectCloudFactionMixin {

    @Redirect(method = "tick", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;getEntitiesOfClass(Ljava/lang/Class;Lnet/minecraft/world/phys/AABB;)Ljava/util/List;"))
    private List<LivingEntity> assaultforce$filterCloudTargets(
            Level level, Class<LivingEntity> clazz, AABB area) {
        List<LivingEntity> found = level.m_45976_(clazz, area);
        AreaEffectCloud self = (AreaEffectCloud) (Object) this;
        // An empty result, a disabled filter or an unmarked cloud returns the original list
        // untouched. For example, a harmful marked cloud over a player and a Raider hands back
        // only the player.
        if (found.isEmpty() || !IllagerFaction.isEnabled()
                || !IllagerPotions.isMarkedCloud(self)) {
            return found;
        }
        boolean harmful = IllagerPotions.isHarmfulCloud(self);
        List<LivingEntity> kept = new ArrayList<>(found.size());
        for (LivingEntity living : found) {
            if (IllagerFaction.allows(living, harmful)) kept.add(living);
        }
        return kept;
    }
}

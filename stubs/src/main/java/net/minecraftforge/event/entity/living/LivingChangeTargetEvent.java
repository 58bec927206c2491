// Stand-in for Forge: a mob is about to change its attack target; canceling keeps the old one.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

/**
 * No setNewTarget here, unlike Forge.
 */
@Cancelable
public class LivingChangeTargetEvent extends LivingEvent {
    @Nullable
    private LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, @Nullable LivingEntity newTarget) {
        super(entity);
        this.newTarget = newTarget;
    }

    @Nullable
    public LivingEntity getNewTarget() {
        return newTarget;
    }
}

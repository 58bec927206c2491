// Stand-in for Forge: a mob is about to change its attack target; canceling keeps the old one.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingChangeTargetEvent extends LivingEvent {
    @Nullable
    private final LivingEntity originalTarget;
    @Nullable
    private LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, @Nullable LivingEntity newTarget) {
        super(entity);
        this.originalTarget = newTarget;
        this.newTarget = newTarget;
    }

    @Nullable
    public LivingEntity getNewTarget() {
        return newTarget;
    }

    public void setNewTarget(@Nullable LivingEntity target) {
        this.newTarget = target;
    }

    /** The target the mob asked for, before any listener changed it. */
    @Nullable
    public LivingEntity getOriginalTarget() {
        return originalTarget;
    }
}

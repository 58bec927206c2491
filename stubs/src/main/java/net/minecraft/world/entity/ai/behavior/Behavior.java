// Stand-in for Minecraft: Behavior (brain task: start conditions, run time).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public abstract class Behavior<E extends LivingEntity> {
    protected Behavior(int minDuration, int maxDuration) {
    }

    /** checkExtraStartConditions */
    protected boolean m_6114_(ServerLevel level, E entity) { return true; }
}

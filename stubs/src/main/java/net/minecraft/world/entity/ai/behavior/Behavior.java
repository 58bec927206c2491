// Stand-in for Minecraft: Behavior (brain task: start conditions, run time).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public abstract class Behavior<E extends LivingEntity> {
    public enum Status { STOPPED, RUNNING }

    private Status status = Status.STOPPED;
    private long endTimestamp;
    private final int minDuration;
    private final int maxDuration;

    protected Behavior() { this(60, 60); }

    protected Behavior(int minDuration, int maxDuration) {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    public Status getStatus() { return status; }

    /** tryStart: starts when the extra conditions hold. */
    public final boolean m_22554_(ServerLevel level, E entity, long gameTime) {
        if (!m_6114_(level, entity)) return false;
        status = Status.RUNNING;
        endTimestamp = gameTime + minDuration + (maxDuration > minDuration ? entity.m_217043_().m_188503_(maxDuration + 1 - minDuration) : 0);
        m_6735_(level, entity, gameTime);
        return true;
    }

    /** checkExtraStartConditions */
    protected boolean m_6114_(ServerLevel level, E entity) { return true; }
    /** start */
    protected void m_6735_(ServerLevel level, E entity, long gameTime) {}
    /** Host helper: whether the run time is over. */
    protected boolean timedOut(long gameTime) { return gameTime > endTimestamp; }
}

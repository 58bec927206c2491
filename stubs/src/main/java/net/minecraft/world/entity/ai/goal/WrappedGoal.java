// Stand-in for Minecraft: WrappedGoal (a goal with its priority and running state).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    /** canBeReplacedBy: interruptable and the other has a lower priority number. */
    public boolean m_26002_(WrappedGoal other) { return m_6767_() && other.priority < priority; }

    @Override public boolean m_8036_() { return goal.m_8036_(); }
    @Override public boolean m_8045_() { return goal.m_8045_(); }
    @Override public boolean m_6767_() { return goal.m_6767_(); }

    @Override
    public void m_8056_() {
        if (running) return;
        running = true;
        goal.m_8056_();
    }

    @Override
    public void m_8041_() {
        if (!running) return;
        running = false;
        goal.m_8041_();
    }

    @Override public void m_8037_() { goal.m_8037_(); }
    /**
     * Unlike vanilla, setFlags is not passed on to the wrapped goal, so calling it on a wrapper
     * changes only the wrapper's own set, which getFlags never reads.
     */
    @Override public EnumSet<Flag> m_7684_() { return goal.m_7684_(); }

    /** isRunning */
    public boolean m_7620_() { return running; }
    /** getPriority */
    public int m_26012_() { return priority; }
    /** getGoal */
    public Goal m_26015_() { return goal; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o != null && o.getClass() == getClass() && goal.equals(((WrappedGoal) o).goal);
    }

    @Override
    public int hashCode() { return goal.hashCode(); }

    @Override
    public String toString() { return "[" + priority + "] " + goal; }
}

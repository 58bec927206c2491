// Stand-in for Minecraft: Goal (AI goal with control flags).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    /**
     * Minecraft's Goal.Flag also has TARGET; this stub has no such flag.
     */
    public enum Flag { MOVE, LOOK, JUMP }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse */
    public abstract boolean m_8036_();
    /** canContinueToUse */
    public boolean m_8045_() { return m_8036_(); }
    /** isInterruptable */
    public boolean m_6767_() { return true; }
    /** start */
    public void m_8056_() {}
    /** stop */
    public void m_8041_() {}
    /** tick */
    public void m_8037_() {}
    /** setFlags */
    public void m_7021_(EnumSet<Flag> newFlags) {
        flags.clear();
        flags.addAll(newFlags);
    }
    /** getFlags */
    public EnumSet<Flag> m_7684_() { return flags; }

    @Override
    public String toString() { return getClass().getSimpleName(); }
}

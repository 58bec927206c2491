// Stand-in for Minecraft: GoalSelector (priorities and control flags; updated every tick).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Lacks vanilla's disabled control flags, so no goal is ever held back by a disabled flag.
 */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public GoalSelector() {}

    /** addGoal */
    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    /** removeAllGoals matching the filter (running ones are stopped first). */
    public void m_262460_(Predicate<Goal> filter) {
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (filter.test(w.m_26015_())) {
                if (w.m_7620_()) w.m_8041_();
                availableGoals.remove(w);
            }
        }
        lockedFlags.values().removeIf(w -> !w.m_7620_());
    }

    /** removeGoal: stops it if running and removes it. */
    public void m_25363_(Goal goal) { m_262460_(g -> g == goal); }

    /** getAvailableGoals (live set) */
    public Set<WrappedGoal> m_148105_() { return availableGoals; }

    /** tick: stop goals that cannot continue, start usable goals by priority, tick running goals. */
    public void m_25373_() {
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (w.m_7620_() && !w.m_8045_()) w.m_8041_();
        }
        lockedFlags.values().removeIf(w -> !w.m_7620_() || !availableGoals.contains(w));

        List<WrappedGoal> byPriority = new ArrayList<>(availableGoals);
        // Vanilla tries goals in insertion order, unsorted; here a lower priority number is always
        // tried first.
        byPriority.sort(Comparator.comparingInt(WrappedGoal::m_26012_));
        for (WrappedGoal w : byPriority) {
            if (w.m_7620_() || !availableGoals.contains(w)) continue;
            if (!flagsFreeFor(w) || !w.m_8036_()) continue;
            for (Goal.Flag flag : w.m_7684_()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null && holder != w) holder.m_8041_();
                lockedFlags.put(flag, w);
            }
            w.m_8056_();
        }

        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (w.m_7620_() && availableGoals.contains(w)) w.m_8037_();
        }
    }

    private boolean flagsFreeFor(WrappedGoal w) {
        for (Goal.Flag flag : w.m_7684_()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && holder.m_7620_() && !holder.m_26002_(w)) return false;
        }
        return true;
    }
}

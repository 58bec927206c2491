// Stand-in for Minecraft: RandomStrollGoal (kept by name; the stand-in never wanders).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    /** No random wandering in the stand-in. */
    @Override
    public boolean m_8036_() { return false; }
}

// Stand-in for Minecraft: AgeableMob (age below 0 = baby).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    /** setBaby */
    public void m_6863_(boolean baby) { this.age = baby ? -24000 : 0; }
    @Override
    public boolean m_6162_() { return age < 0; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Unlike Minecraft, reaching age zero calls no ageBoundaryReached.
        if (age < 0) age++;
        else if (age > 0) age--;
    }
}

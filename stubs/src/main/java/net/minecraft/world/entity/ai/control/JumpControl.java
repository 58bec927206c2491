// Stand-in for Minecraft: JumpControl (a jump request taken on the mob's next tick).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class JumpControl {
    private final Mob mob;
    protected boolean f_24897_;

    public JumpControl(Mob mob) { this.mob = mob; }

    /** jump */
    public void m_24901_() { this.f_24897_ = true; }

    /** tick: hands the request to the mob. */
    public void tick() {
        mob.m_6862_(f_24897_);
        f_24897_ = false;
    }
}

// Stand-in for Minecraft: FlyingPathNavigation (straight line in three dimensions).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) { super(mob, level); }

    @Override
    protected boolean step(Mob mover, double x, double y, double z, double step) {
        double dx = x - mover.m_20185_();
        double dy = y - mover.m_20186_();
        double dz = z - mover.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (dist <= step) {
            mover.m_6034_(x, y, z);
            return true;
        }
        mover.m_6034_(mover.m_20185_() + dx / dist * step, mover.m_20186_() + dy / dist * step,
                mover.m_20189_() + dz / dist * step);
        return false;
    }
}

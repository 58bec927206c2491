// Stand-in for Minecraft: GroundPathNavigation (straight walk that steps up at most one block).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }

    /** setCanOpenDoors, setCanPassDoors, setCanWalkOverFences (ignored: nothing here reads them) */
    public void m_26477_(boolean value) {}
    public void m_148214_(boolean value) {}
    public void m_255224_(boolean value) {}

    @Override
    protected boolean step(Mob mover, double x, double y, double z, double step) {
        double dx = x - mover.m_20185_();
        double dz = z - mover.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        boolean arrived = dist <= step;
        double nx = arrived ? x : mover.m_20185_() + dx / dist * step;
        double nz = arrived ? z : mover.m_20189_() + dz / dist * step;
        double ny = mover.m_20186_();
        int bx = (int) Math.floor(nx), bz = (int) Math.floor(nz);
        double ground = f_26495_.m_6924_(Heightmap.Types.MOTION_BLOCKING, bx, bz);
        if (dist > 1.0E-6D) mover.m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D));
        // a column more than one block above the feet stops the walk at its foot (jump, climb or build first)
        if (ground > ny + 1.0D) {
            if (bx != (int) Math.floor(mover.m_20185_()) || bz != (int) Math.floor(mover.m_20189_())) return false;
        } else if (ground > ny && (mover.m_20096_() || mover.m_20184_().f_82480_ == 0.0D)) {
            // on the ground a step up of at most one block is taken; lower ground is left to travel's fall
            ny = ground;
        }
        mover.m_6034_(nx, ny, nz);
        return arrived;
    }
}

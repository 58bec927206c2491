// Stand-in for Minecraft: LookControl (turns the mob toward a wanted point, at once).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_;
    private boolean looking;
    private double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) { this.f_24937_ = mob; }

    /** setLookAt(entity, yMax, xMax): looks at the entity's eyes. */
    public void m_24960_(Entity entity, float yMaxRot, float xMaxRot) {
        // Turn limits are ignored here; Minecraft turns at most that many degrees per tick.
        m_24946_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
    }

    /** setLookAt(x, y, z) */
    public void m_24946_(double x, double y, double z) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        looking = true;
    }

    /** tick: faces the wanted point, then forgets it. */
    public void tick() {
        if (!looking) return;
        double dx = wantedX - f_24937_.m_20185_();
        double dy = wantedY - f_24937_.m_20188_();
        double dz = wantedZ - f_24937_.m_20189_();
        double horiz = Math.sqrt(dx * dx + dz * dz);
        if (horiz > 1.0E-5D) f_24937_.m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D));
        f_24937_.m_146926_((float) -Math.toDegrees(Math.atan2(dy, horiz)));
        looking = false;
    }
}

// Stand-in for Minecraft: MoveControl (one straight step toward a wanted position, or a strafe).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.levelgen.Heightmap;

public class MoveControl {
    public enum Operation { WAIT, MOVE_TO, STRAFE }

    protected final Mob f_24974_;
    protected double f_24975_, f_24977_;
    protected double f_24978_;
    protected float f_24979_, f_24980_;
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) { this.f_24974_ = mob; }

    /** tick: moves the mob for this tick, then waits for the next order. */
    public void tick() {
        Mob mob = f_24974_;
        if (mob.m_20159_()) {
            f_24981_ = Operation.WAIT;
            return;
        }
        double speed = mob.m_21133_(Attributes.f_22279_);
        if (f_24981_ == Operation.MOVE_TO) {
            f_24981_ = Operation.WAIT;
            double dx = f_24975_ - mob.m_20185_();
            double dz = f_24977_ - mob.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            double step = f_24978_ * speed;
            if (dist < 1.0E-6D || step <= 0.0D) return;
            double k = Math.min(1.0D, step / dist);
            moveTo(mob.m_20185_() + dx * k, mob.m_20189_() + dz * k);
            mob.m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D));
        } else if (f_24981_ == Operation.STRAFE) {
            f_24981_ = Operation.WAIT;
            double yaw = Math.toRadians(mob.m_146908_());
            double sin = Math.sin(yaw), cos = Math.cos(yaw);
            double fwd = f_24979_ * speed * f_24978_ * 4.0D;
            double side = f_24980_ * speed * f_24978_ * 4.0D;
            double dx = -sin * fwd + cos * side;
            double dz = cos * fwd + sin * side;
            moveTo(mob.m_20185_() + dx, mob.m_20189_() + dz);
        }
    }

    private void moveTo(double nx, double nz) {
        Mob mob = f_24974_;
        double ny = mob.m_20186_();
        if (!mob.m_20068_() && (mob.m_20096_() || mob.m_20184_().f_82480_ == 0.0D)) {
            ny = mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(nx), (int) Math.floor(nz));
        }
        mob.m_6034_(nx, ny, nz);
    }
}

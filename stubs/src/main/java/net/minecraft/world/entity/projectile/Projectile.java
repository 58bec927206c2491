// Stand-in for Minecraft: Projectile (owner; shoot sets motion; flies by velocity and lands; finds what its flight passes through).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    /** setOwner */
    public void m_5602_(@Nullable Entity owner) {
        // Only a reference is held; vanilla also keeps the owner's UUID and looks the owner up
        // again by it.
        this.cachedOwner = owner;
    }

    /** getOwner */
    @Nullable
    public Entity m_19749_() { return cachedOwner; }

    /** getEffectSource: the owner, or the projectile itself. */
    public Entity m_150173_() {
        Entity owner = m_19749_();
        return owner != null ? owner : this;
    }

    /** shoot: motion along the direction at the velocity, with random spread; faces it. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        if (len < 1.0E-7D) len = 1.0D;
        double spread = 0.0075D * inaccuracy;
        double dx = x / len + f_19796_.m_188583_() * spread;
        double dy = y / len + f_19796_.m_188583_() * spread;
        double dz = z / len + f_19796_.m_188583_() * spread;
        Vec3 motion = new Vec3(dx * velocity, dy * velocity, dz * velocity);
        m_20256_(motion);
        double horiz = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, horiz)));
    }

    /** Host hook: gravity per tick. */
    protected double gravity() { return 0.03D; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Drag is 0.99 even in water; vanilla slows projectiles more there.
        if (!m_20096_()) moveByVelocity(gravity(), 0.99D);
    }

    /** Host helper: the first living entity, other than the owner, whose box (grown by 0.3 plus the
     *  projectile's half width) the path flown this tick enters, from x0, y0, z0 at mid-height to now;
     *  a box it starts inside does not count. The projectile is moved to where it enters; null if none. */
    @Nullable
    protected LivingEntity sweepHit(double x0, double y0, double z0) {
        double x1 = m_20185_(), y1 = m_20186_() + m_20206_() / 2.0D, z1 = m_20189_();
        double grow = 0.3D + m_20205_() / 2.0D;
        AABB sweep = new AABB(Math.min(x0, x1), Math.min(y0, y1), Math.min(z0, z1),
                Math.max(x0, x1), Math.max(y0, y1), Math.max(z0, z1)).m_82400_(grow + 2.0D);
        Entity owner = m_19749_();
        LivingEntity best = null;
        double bestT = Double.MAX_VALUE;
        // Blocks on the path are not checked, unlike vanilla, which stops at a block before any
        // entity behind it.
        for (LivingEntity living : m_9236_().m_45976_(LivingEntity.class, sweep)) {
            if (living == owner || !living.m_6084_()) continue;
            double t = entryTime(living.m_20191_().m_82400_(grow), x0, y0, z0, x1, y1, z1);
            if (t > 0.0D && t < bestT) {
                bestT = t;
                best = living;
            }
        }
        if (best != null) {
            m_6034_(x0 + (x1 - x0) * bestT, y0 + (y1 - y0) * bestT - m_20206_() / 2.0D, z0 + (z1 - z0) * bestT);
        }
        return best;
    }

    /** Fraction 0..1 of the segment where it enters the box, or -1 if it misses. */
    private static double entryTime(AABB box, double x0, double y0, double z0, double x1, double y1, double z1) {
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        double[] p = {x0, y0, z0};
        double[] d = {x1 - x0, y1 - y0, z1 - z0};
        double tMin = 0.0D, tMax = 1.0D;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9D) {
                if (p[i] < lo[i] || p[i] > hi[i]) return -1.0D;
            } else {
                double a = (lo[i] - p[i]) / d[i];
                double b = (hi[i] - p[i]) / d[i];
                tMin = Math.max(tMin, Math.min(a, b));
                tMax = Math.min(tMax, Math.max(a, b));
                if (tMin > tMax) return -1.0D;
            }
        }
        return tMin;
    }
}

// Stand-in for Minecraft: Projectile (owner; shoot sets motion; flies by velocity and lands).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity implements TraceableEntity {
    @Nullable private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    /** setOwner */
    public void m_5602_(@Nullable Entity owner) {
        this.cachedOwner = owner;
    }

    /** getOwner */
    @Override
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
        if (!m_20096_()) moveByVelocity(gravity(), 0.99D);
    }
}

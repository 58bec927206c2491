// Stand-in for Minecraft: AbstractArrow (flies; hurts the first living entity it meets, or lands and lies).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        m_5602_(shooter);
    }

    @Override
    protected double gravity() { return 0.05D; }

    /** In flight, a living entity (not the owner) in its path is hurt once, for the base damage 2 times
     *  the arrow's speed rounded up (arrow as direct entity, owner as entity), and the arrow goes. */
    @Override
    public void m_8119_() {
        if (m_20096_()) {
            super.m_8119_();
            return;
        }
        double x0 = m_20185_(), y0 = m_20186_() + m_20206_() / 2.0D, z0 = m_20189_();
        Vec3 v = m_20184_();
        // No critical-hit bonus here; vanilla adds a random extra to a critical arrow.
        float damage = (float) Math.ceil(2.0D * Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82480_ * v.f_82480_ + v.f_82481_ * v.f_82481_));
        super.m_8119_();
        if (m_213877_()) return;
        LivingEntity hit = sweepHit(x0, y0, z0);
        if (hit != null) {
            hit.m_6469_(new DamageSource("arrow", this, m_19749_()), damage);
            m_146870_();
        }
    }
}

// Stand-in for Minecraft: EvokerFangs (after its warmup bites overlapping living entities once, sparing its owner's side, then goes).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.level.Level;

/**
 * Bites and is removed on the first tick after its warmup, whereas Minecraft's fangs bite a few
 * ticks later and then linger for their animation before going.
 */
public class EvokerFangs extends Entity {
    public static final float DAMAGE = 6.0F;

    private int warmupDelayTicks;
    @Nullable private LivingEntity owner;

    public EvokerFangs(EntityType<? extends EvokerFangs> type, Level level) { super(type, level); }

    public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmupDelay, @Nullable LivingEntity owner) {
        this(EntityType.f_20569_, level);
        this.warmupDelayTicks = warmupDelay;
        m_36938_(owner);
        m_146922_((float) Math.toDegrees(yRot));
        m_6034_(x, y, z);
    }

    /** setOwner */
    public void m_36938_(@Nullable LivingEntity owner) { this.owner = owner; }

    /** getOwner */
    @Nullable
    public LivingEntity m_19749_() { return owner; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        if (--warmupDelayTicks >= 0) return;
        for (LivingEntity living : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82377_(0.2D, 0.0D, 0.2D))) {
            if (living == owner || !living.m_6084_() || alliedToOwner(living)) continue;
            living.m_6469_(new DamageSource(owner == null ? "magic" : "indirectMagic", this, owner), DAMAGE);
        }
        m_146870_();
    }

    /** The owner's allies are spared: with no teams here, an illager owner's allies are every illager and their vexes. */
    private boolean alliedToOwner(LivingEntity living) {
        if (!(owner instanceof AbstractIllager)) return false;
        return living instanceof AbstractIllager
                || living instanceof Vex vex && vex.m_19749_() instanceof AbstractIllager;
    }
}

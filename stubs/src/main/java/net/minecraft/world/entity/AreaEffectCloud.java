// Stand-in for Minecraft: AreaEffectCloud (lingering effects in a radius for a duration).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<Entity, Integer> victims = new HashMap<>();
    /**
     * The radius stays fixed: unlike Minecraft, the cloud never shrinks per tick or on use, has no
     * duration cost per use and is not removed for a small radius.
     */
    private float radius = 3.0F;
    private int duration = 600;
    private int waitTime = 20;
    private int reapplicationDelay = 20;
    @Nullable private LivingEntity owner;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.f_20476_, level);
        m_6034_(x, y, z);
    }

    @Override
    protected AABB makeBoundingBox() {
        double r = radius;
        return new AABB(m_20185_() - r, m_20186_(), m_20189_() - r, m_20185_() + r, m_20186_() + 0.5D, m_20189_() + r);
    }

    /** setRadius */
    public void m_19712_(float radius) {
        this.radius = radius;
        m_6034_(m_20185_(), m_20186_(), m_20189_());
    }
    /** setDuration */
    public void m_19734_(int duration) { this.duration = duration; }
    /** addEffect */
    public void m_19716_(MobEffectInstance effect) { effects.add(effect); }
    /** setOwner */
    public void m_19718_(@Nullable LivingEntity owner) { this.owner = owner; }

    /** tick: after its wait time, every 5 ticks it affects living entities inside its radius. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ >= waitTime + duration) {
            m_146870_();
            return;
        }
        if (f_19797_ < waitTime || f_19797_ % 5 != 0 || effects.isEmpty()) return;
        victims.entrySet().removeIf(e -> f_19797_ >= e.getValue());
        for (LivingEntity living : m_9236_().m_45976_(LivingEntity.class, m_20191_())) {
            if (victims.containsKey(living) || !living.m_5801_()) continue;
            double dx = living.m_20185_() - m_20185_();
            double dz = living.m_20189_() - m_20189_();
            if (dx * dx + dz * dz > radius * radius) continue;
            victims.put(living, f_19797_ + reapplicationDelay);
            for (MobEffectInstance inst : effects) {
                if (inst.m_19544_().m_8093_()) {
                    inst.m_19544_().m_19461_(this, owner, living, inst.m_19564_(), 0.5D);
                } else {
                    living.m_147207_(new MobEffectInstance(inst.m_19544_(), inst.m_267696_(d -> d / 4),
                            inst.m_19564_(), inst.m_19571_(), inst.m_19572_()), this);
                }
            }
        }
    }
}

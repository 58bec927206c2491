// Stand-in for Minecraft: ThrownPotion (flies; on hitting a living entity or the ground it splashes).
package net.minecraft.world.entity.projectile;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ThrownPotion extends ThrowableItemProjectile {
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) { super(type, level); }

    public ThrownPotion(Level level, LivingEntity shooter) { super(EntityType.f_20486_, shooter, level); }

    public ThrownPotion(Level level, double x, double y, double z) { super(EntityType.f_20486_, x, y, z, level); }

    @Override
    protected Item m_7881_() { return Items.f_42736_; }

    @Override
    protected double gravity() { return 0.05D; }

    @Override
    public void m_8119_() {
        double x0 = m_20185_(), y0 = m_20186_() + m_20206_() / 2.0D, z0 = m_20189_();
        super.m_8119_();
        if (m_213877_()) return;
        double x1 = m_20185_(), y1 = m_20186_() + m_20206_() / 2.0D, z1 = m_20189_();
        // the path flown this tick is swept against living boxes grown by 0.3 (plus the potion's half size)
        double grow = 0.3D + m_20205_() / 2.0D;
        AABB sweep = new AABB(Math.min(x0, x1), Math.min(y0, y1), Math.min(z0, z1),
                Math.max(x0, x1), Math.max(y0, y1), Math.max(z0, z1)).m_82400_(grow + 2.0D);
        Entity owner = m_19749_();
        LivingEntity best = null;
        double bestT = Double.MAX_VALUE;
        for (LivingEntity living : m_9236_().m_45976_(LivingEntity.class, sweep)) {
            if (living == owner || !living.m_6084_()) continue;
            double t = entryTime(living.m_20191_().m_82400_(grow), x0, y0, z0, x1, y1, z1);
            if (t >= 0.0D && t < bestT) {
                bestT = t;
                best = living;
            }
        }
        if (best != null) {
            m_6034_(x0 + (x1 - x0) * bestT, y0 + (y1 - y0) * bestT - m_20206_() / 2.0D, z0 + (z1 - z0) * bestT);
            splash(best);
            return;
        }
        if (m_20096_()) splash(null);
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

    /** Breaks: a lingering potion leaves a cloud, a splash potion affects who is near. */
    private void splash(@Nullable Entity hitEntity) {
        ItemStack stack = m_7846_();
        List<MobEffectInstance> effects = PotionUtils.m_43547_(stack);
        if (!effects.isEmpty()) {
            if (stack.m_41720_() == Items.f_42739_) {
                makeAreaOfEffectCloud(effects);
            } else {
                applySplash(effects, hitEntity);
            }
        }
        m_146870_();
    }

    /** Effects fall off with distance (4 blocks); durations scale, instants scale their strength. */
    private void applySplash(List<MobEffectInstance> effects, @Nullable Entity hitEntity) {
        Entity source = m_150173_();
        for (LivingEntity living : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82377_(4.0D, 2.0D, 4.0D))) {
            if (!living.m_5801_()) continue;
            double distSq = m_20280_(living);
            if (distSq >= 16.0D) continue;
            double factor = living == hitEntity ? 1.0D : 1.0D - Math.sqrt(distSq) / 4.0D;
            for (MobEffectInstance inst : effects) {
                MobEffect effect = inst.m_19544_();
                if (effect.m_8093_()) {
                    effect.m_19461_(this, m_19749_(), living, inst.m_19564_(), factor);
                } else {
                    int duration = inst.m_267696_(d -> (int) (factor * d + 0.5D));
                    MobEffectInstance scaled = new MobEffectInstance(effect, duration, inst.m_19564_(), inst.m_19571_(), inst.m_19572_());
                    if (!scaled.m_267633_(20)) living.m_147207_(scaled, source);
                }
            }
        }
    }

    /** A lingering cloud carrying the potion's effects. */
    private void makeAreaOfEffectCloud(List<MobEffectInstance> effects) {
        AreaEffectCloud cloud = new AreaEffectCloud(m_9236_(), m_20185_(), m_20186_(), m_20189_());
        if (m_19749_() instanceof LivingEntity living) cloud.m_19718_(living);
        cloud.m_19712_(3.0F);
        cloud.m_19734_(600);
        for (MobEffectInstance inst : effects) cloud.m_19716_(new MobEffectInstance(inst));
        m_9236_().m_7967_(cloud);
    }
}

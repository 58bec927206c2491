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

/**
 * Splashes on a living entity in its path or on landing, but not on striking a wall. A potion with
 * no effects just breaks here, whereas Minecraft's water potions put out fire and hurt
 * water-sensitive mobs. Its lingering cloud gets no wait time or shrinking radius, unlike
 * Minecraft's, and no splash particles or sound are sent.
 */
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
        LivingEntity best = sweepHit(x0, y0, z0);
        if (best != null) {
            splash(best);
            return;
        }
        if (m_20096_()) splash(null);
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

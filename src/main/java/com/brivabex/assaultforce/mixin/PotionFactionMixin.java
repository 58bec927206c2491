/*
 * Reroutes marked splash potions through a faction-filtered splash, and tags the clouds that
 * marked potions spawn. When the filter is on and the potion's stack carries TAG_POTION,
 * applySplash is cancelled and applyFiltered applies effects only where IllagerFaction.allows. The
 * cloud redirect stores the harmful flag that AreaEffectCloudFactionMixin reads later.
 */
package com.brivabex.assaultforce.mixin;

import com.brivabex.assaultforce.faction.IllagerFaction;
import com.brivabex.assaultforce.faction.IllagerPotions;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 阵营滤网：领主药 AOE
 */
@Mixin(ThrownPotion.class)
public abstract class PotionFactionMixin {

    @Inject(method = "applySplash", at = @At("HEAD"), cancellable = true)
    private void assaultforce$filterSplash(List<MobEffectInstance> effects,
            @Nullable Entity hitEntity, CallbackInfo ci) {
        ThrownPotion self = (ThrownPotion) (Object) this;
        if (!IllagerFaction.isEnabled()
                || !IllagerPotions.isMarked(self.m_7846_())) {
            return;
        }
        applyFiltered(self, effects, hitEntity);
        // Cancelling skips the default splash entirely, so applyFiltered must handle every effect
        // in the list itself.
        ci.cancel();
    }

    @Redirect(method = "makeAreaOfEffectCloud", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean assaultforce$markCloud(Level level, Entity entity) {
        // The entity is spawned either way. Only marked stacks, and only while the filter is on,
        // give the cloud its tags, with harmful computed from the stack's own effects.
        if (entity instanceof AreaEffectCloud cloud) {
            ItemStack stack = ((ThrownPotion) (Object) this).m_7846_();
            if (IllagerFaction.isEnabled() && IllagerPotions.isMarked(stack)) {
                IllagerPotions.markCloud(cloud,
                        IllagerPotions.isHarmful(PotionUtils.m_43547_(stack)));
            }
        }
        return level.m_7967_(entity);
    }

    // 过滤原版喷溅药效
    private static void applyFiltered(ThrownPotion self,
            List<MobEffectInstance> effects, @Nullable Entity hitEntity) {
        // Candidates come from a box built from the projectile's AABB with 4, 2, 4, and the
        // distance check below then keeps only those under 4 units away.
        AABB area = self.m_20191_().m_82377_(4.0D, 2.0D, 4.0D);
        List<LivingEntity> candidates = self.m_9236_().m_45976_(LivingEntity.class, area);
        if (candidates.isEmpty()) return;

        boolean harmful = IllagerPotions.isHarmful(effects);
        Entity source = self.m_150173_();
        for (LivingEntity living : candidates) {
            // Entities failing m_5801_, or rejected by allows for this mix, are skipped before any
            // distance work.
            if (!living.m_5801_() || !IllagerFaction.allows(living, harmful)) continue;
            double distanceSq = self.m_20280_(living);
            if (distanceSq >= 16.0D) continue;
            // 按距离衰减
            double factor = living == hitEntity ? 1.0D : 1.0D - Math.sqrt(distanceSq) / 4.0D;
            for (MobEffectInstance instance : effects) {
                MobEffect effect = instance.m_19544_();
                if (effect.m_8093_()) {
                    effect.m_19461_(self, self.m_19749_(), living,
                            instance.m_19564_(), factor);
                } else {
                    // The duration is scaled and rounded, so 200 ticks at factor 0.5 becomes 100.
                    // The new instance keeps the other settings and is added only when
                    // m_267633_(20) is false.
                    int scaled = instance.m_267696_(d -> (int) (factor * d + 0.5D));
                    MobEffectInstance applied = new MobEffectInstance(effect, scaled,
                            instance.m_19564_(), instance.m_19571_(), instance.m_19572_());
                    if (!applied.m_267633_(20)) living.m_147207_(applied, source);
                }
            }
        }
    }
}

/*
 * Builds marked potion stacks, tags the clouds they leave, and tells harmful mixes from beneficial
 * ones so the faction mixins can filter who they reach. create writes TAG_POTION into the stack.
 * PotionFactionMixin copies that mark onto any cloud through markCloud, and
 * AreaEffectCloudFactionMixin later reads TAG_CLOUD and TAG_CLOUD_HARMFUL back. deathPotion
 * resolves an effect id into such a stack, and tossDown spawns it as a falling projectile.
 */
package com.brivabex.assaultforce.faction;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 领主药 AOE
 */
public final class IllagerPotions {

    public static final String TAG_POTION = "AssaultForcePotion";
    public static final String TAG_CLOUD = "AssaultForceCloud";
    public static final String TAG_CLOUD_HARMFUL = "AssaultForceCloudHarmful";

    private IllagerPotions() {}

    public static ItemStack create(boolean lingering, MobEffect effect, int amplifier, int durationTicks) {
        // lingering picks between the two potion items. A duration below 1 is raised to 1, so both
        // 0 and -20 give 1 tick.
        ItemStack stack = new ItemStack(lingering ? Items.f_42739_ : Items.f_42736_);
        PotionUtils.m_43552_(stack, List.of(
                new MobEffectInstance(effect, Math.max(1, durationTicks), amplifier)));
        // CustomPotionColor
        stack.m_41784_().m_128405_("CustomPotionColor", effect.m_19484_());
        // isMarked and the splash and cloud mixins all key on this mark, and stacks without it
        // keep the default behaviour.
        stack.m_41784_().m_128379_(TAG_POTION, true);
        return stack;
    }

    public static boolean isMarked(@Nullable ItemStack stack) {
        return stack != null && stack.m_41782_() && stack.m_41783_().m_128471_(TAG_POTION);
    }

    /**
     * 标注 AreaEffectCloud
     * @param harmful 标注云的有害属性
     */
    public static void markCloud(AreaEffectCloud cloud, boolean harmful) {
        // The harmful flag is fixed when the cloud is created, so the cloud mixin reads this
        // stored flag rather than the effects.
        cloud.getPersistentData().m_128379_(TAG_CLOUD, true);
        cloud.getPersistentData().m_128379_(TAG_CLOUD_HARMFUL, harmful);
    }

    public static boolean isMarkedCloud(@Nullable AreaEffectCloud cloud) {
        return cloud != null && cloud.getPersistentData().m_128471_(TAG_CLOUD);
    }

    // 云是否有害
    public static boolean isHarmfulCloud(@Nullable AreaEffectCloud cloud) {
        return cloud != null && cloud.getPersistentData().m_128471_(TAG_CLOUD_HARMFUL);
    }

    // 判定成分是否有害
    public static boolean isHarmful(List<MobEffectInstance> effects) {
        // Returns true at the first effect whose m_19486_ is false, and an empty list counts as
        // not harmful.
        for (MobEffectInstance e : effects) {
            if (!e.m_19544_().m_19486_()) return true; // 有 负面效果
        }
        return false;
    }

    // 规则筛选伤害药
    /**
     * @param effectId 注册 id（为空回退）
     * @param amplifier 注册药等级
     * @param effectDurationTicks 注册药持续
     * @param fallbackEffect 回退注册 效果
     */
    public static ItemStack deathPotion(String effectId, int amplifier, int effectDurationTicks, MobEffect fallbackEffect) {
        MobEffect effect = null;
        if (effectId != null && !effectId.isBlank()) {
            // The id is trimmed first, so " ns:name " resolves like "ns:name". A null parse
            // result, or an id missing from the registry, leaves effect null.
            ResourceLocation rl = ResourceLocation.m_135820_(effectId.trim());
            if (rl != null && BuiltInRegistries.f_256974_.m_7804_(rl)) {
                effect = BuiltInRegistries.f_256974_.m_7745_(rl);
            }
        }
        // A blank or unknown id falls back to the given effect.
        if (effect == null) {
            effect = fallbackEffect;
        }
        // This is the last resort when fallbackEffect is also null, so create never receives a
        // null effect.
        if (effect == null) effect = MobEffects.f_19602_;
        boolean instant = effect.m_8093_();
        // The stack is always built with lingering false. When m_8093_ reports the instant case,
        // the duration passed on is 1 instead of effectDurationTicks.
        return create(false, effect, amplifier, instant ? 1 : effectDurationTicks);
    }

    // 垂直向下丢药水
    public static void tossDown(Level level, ItemStack potion, Vec3 origin) {
        ThrownPotion p = new ThrownPotion(level, origin.f_82479_, origin.f_82480_, origin.f_82481_);
        p.m_37446_(potion);
        // Only the middle component is nonzero, so the potion gets no sideways motion from origin.
        p.m_20334_(0.0, -0.4, 0.0);
        level.m_7967_(p);
    }
}

/*
 * Lets an illager-corps witch pick and throw one potion at a time. The check first tries support:
 * every support-interval it scans nearby illager-side mobs and targets the one missing the most
 * listed buffs. Failing that, it picks a harmful potion for the witch's current target. The chosen
 * target and potion are stored in castTarget and payload. The throw consumes them and starts the
 * cooldown, and both are then cleared.
 */
package com.brivabex.assaultforce.ai;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.assault.MemberData;
import com.brivabex.assaultforce.faction.IllagerFaction;
import com.brivabex.assaultforce.faction.IllagerPotions;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 兵团女巫投药：优先给附近缺增益的友军投增益药水，否则向目标投掷减益药水。
 */
public class WitchPotionGoal extends Goal {

    /**
     * Buffs with fewer than 100 ticks (5 seconds) left count as missing, so allies are refreshed
     * before the buff runs out.
     */
    private static final int SUPPORT_MARGIN_TICKS = 100;
    private final Witch witch;
    /**
     * Tick count before which no potion of either kind is chosen.
     */
    private int nextCast;
    /**
     * Tick count before the next ally scan. It is set even when the scan finds nobody, so failed
     * scans are also throttled.
     */
    private int nextSupportScan;
    @Nullable
    private LivingEntity castTarget;
    @Nullable
    private ItemStack payload;

    public WitchPotionGoal(Witch witch) {
        this.witch = witch;
    }

    @Override
    public boolean m_8036_() {
        // Only corps members act. The checks below are ordered cheapest first, and support always
        // wins over offense.
        if (witch.m_9236_().m_5776_() || !MemberData.isMember(witch)) {
            return false;
        }
        if (witch.m_34161_()) {
            return false;
        }
        if (witch.f_19797_ < nextCast) {
            return false;
        }
        if (trySupport()) {
            return true;
        }
        return tryOffensive();
    }

    @Override
    public boolean m_8045_() {
        // The goal never continues past one activation, so each activation is a single throw.
        return false;
    }

    @Override
    public void m_8056_() {
        throwPotion();
        // The cooldown starts only after the throw, so the check never repeats while a throw is
        // pending.
        nextCast = witch.f_19797_ + Config.WITCH_ATTACK_INTERVAL_TICKS.get();
    }

    @Override
    public void m_8041_() {
        castTarget = null;
        payload = null;
    }

    private boolean trySupport() {
        if (!Config.WITCH_SUPPORT_ENABLED.get() || witch.f_19797_ < nextSupportScan) {
            return false;
        }
        // The next scan is scheduled before searching.
        nextSupportScan = witch.f_19797_ + Config.WITCH_SUPPORT_INTERVAL_TICKS.get();
        LivingEntity ally = findAlly();
        if (ally == null) {
            return false;
        }
        MobEffect missing = firstMissing(ally);
        if (missing == null) {
            return false;
        }
        castTarget = ally;
        // Only the first missing buff in SUPPORT order is cast, even if the ally lacks several.
        payload = IllagerPotions.create(
                rollLingering(),
                missing,
                amplifierOf(missing),
                durationOf(missing));
        return true;
    }

    @Nullable
    private LivingEntity findAlly() {
        double radius = Config.WITCH_SUPPORT_RADIUS.get();
        AABB area = witch.m_20191_().m_82400_(radius);
        List<LivingEntity> allies = witch.m_9236_().m_6443_(
                LivingEntity.class, area, IllagerFaction::isIllagerSide);

        LivingEntity best = null;
        // The best score starts at 0, so an ally whose score is not positive is never chosen.
        double bestScore = 0;
        for (LivingEntity ally : allies) {
            if (ally == witch || !ally.m_6084_()) {
                continue;
            }
            int missing = 0;
            for (MobEffect effect : supportEffects()) {
                if (needsBuff(ally, effect)) {
                    missing++;
                }
            }
            if (missing <= 0) {
                continue;
            }
            // Each missing buff outweighs 100 blocks of distance. For example, an ally missing 2
            // buffs at 6 blocks scores 194 and beats one missing 1 buff at 1 block, which scores
            // 99.
            double score = missing * 100.0 - witch.m_20270_(ally);
            if (score > bestScore) {
                bestScore = score;
                best = ally;
            }
        }
        return best;
    }

    @Nullable
    private MobEffect firstMissing(LivingEntity ally) {
        for (MobEffect effect : supportEffects()) {
            if (needsBuff(ally, effect)) {
                return effect;
            }
        }
        return null;
    }

    private static boolean needsBuff(LivingEntity ally, MobEffect effect) {
        MobEffectInstance instance = ally.m_21124_(effect);
        return instance == null || instance.m_19557_() < SUPPORT_MARGIN_TICKS;
    }

    private static MobEffect[] supportEffects() {
        return SUPPORT;
    }

    private static final MobEffect[] SUPPORT = {
            MobEffects.f_19607_,
            MobEffects.f_19605_,
            MobEffects.f_19600_,
            MobEffects.f_19596_
    };

    private static int amplifierOf(MobEffect effect) {
        if (effect == MobEffects.f_19605_) {
            return 1;
        }
        // The first entry gets amplifier 0, and every other entry gets 1.
        return effect == MobEffects.f_19607_ ? 0 : 1;
    }

    private static int durationOf(MobEffect effect) {
        if (effect == MobEffects.f_19605_) {
            // At 20 ticks per second, the second entry lasts 45 seconds and the rest last 180
            // seconds.
            return 20 * 45;
        }
        return 20 * 180;
    }

    private boolean tryOffensive() {
        LivingEntity target = witch.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (!IllagerFaction.allows(target, true)) {
            return false;
        }
        double range = Config.WITCH_THROW_RANGE.get();
        if (witch.m_20280_(target) > range * range) {
            return false;
        }

        MobEffect effect;
        int duration;
        double distance = witch.m_20270_(target);
        // A weak target within 4 blocks gets the one-tick effect. Otherwise the first effect the
        // target lacks is used, falling back to the one-tick effect once both are present.
        if (target.m_21223_() <= 8.0f && distance <= 4.0) {
            effect = MobEffects.f_19602_;
            duration = 1;
        } else if (!target.m_21023_(MobEffects.f_19614_)) {
            effect = MobEffects.f_19614_;
            duration = 20 * 20;
        } else if (!target.m_21023_(MobEffects.f_19613_)) {
            effect = MobEffects.f_19613_;
            duration = 20 * 45;
        } else {
            effect = MobEffects.f_19602_;
            duration = 1;
        }

        castTarget = target;
        // Harmful potions always use amplifier 2.
        payload = IllagerPotions.create(rollLingering(), effect, 2, duration);
        return true;
    }

    private boolean rollLingering() {
        double chance = Config.byTierDouble(
                Config.WITCH_LINGERING_BY_TIER, MemberData.tier(witch), 0.0);
        // Tiers without a configured chance default to 0.0, which never yields a lingering potion.
        return chance > 0.0 && witch.m_217043_().m_188500_() < chance;
    }

    private void throwPotion() {
        LivingEntity target = castTarget;
        ItemStack stack = payload;
        // There is nothing to throw if the check did not prepare a target and potion.
        if (target == null || stack == null) {
            return;
        }

        ThrownPotion potion = new ThrownPotion(witch.m_9236_(), witch);
        potion.m_37446_(stack);

        Vec3 motion = target.m_20184_();
        // Adding the target's motion aims at where it will be one tick ahead.
        double dx = target.m_20185_() + motion.f_82479_ - witch.m_20185_();
        double dy = target.m_20188_() - 1.1D - witch.m_20186_();
        double dz = target.m_20189_() + motion.f_82481_ - witch.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);

        // Speed grows with horizontal distance and is clamped. For example, 10 blocks gives 0.55 +
        // 0.45 = 1.0, and the 1.6 cap is reached at about 23.3 blocks.
        float velocity = 0.55F + (float) horizontal * 0.045F;
        velocity = Mth.m_14036_(velocity, 0.55F, 1.6F);

        potion.m_146926_(potion.m_146909_() + 20.0F);
        // Adding a fifth of the horizontal distance to dy lofts the potion into an arc so it lands
        // on the target.
        potion.m_6686_(dx, dy + horizontal * 0.2D, dz, velocity,
                Config.WITCH_INACCURACY.get().floatValue());

        witch.m_9236_().m_7967_(potion);
        witch.m_9236_().m_6263_(
                null,
                witch.m_20185_(), witch.m_20186_(), witch.m_20189_(),
                SoundEvents.f_12553_,
                witch.m_5720_(), 1.0f, 0.8f + witch.m_217043_().m_188501_() * 0.4f);
    }
}

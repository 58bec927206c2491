package com.brivabex.assaultforce.ai;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.assault.MemberData;
import com.brivabex.assaultforce.bridge.SpellCasterBridge;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 幻术师减益：每隔 {@link Config#ILLUSIONER_DEBUFF_INTERVAL_TICKS}，给射程内的玩家目标施加一个
 * 它还没有的减益（失明优先），且不与上一次施加的相同。
 *
 * <p>上一次的减益 id 与时间记在 {@link MemberData#setLastDebuff} 里，冷却也按它计算。
 */
public class IllusionerDebuffGoal extends Goal {

    /**
     * 固定的减益集合，按施加顺序排列。{@link IllusionerAvoidGoal} 以目标身上是否集齐它们为准。
     *
     * <p>Two entries: with the default duration of two intervals at most two casts are on the
     * target at once, so a larger set could never be complete and the avoid goal would never run.
     * Slowness second, so the illusioner can keep its distance once it starts avoiding.
     */
    static final MobEffect[] DEBUFFS = {
            MobEffects.f_19610_,
            MobEffects.f_19597_
    };

    /**
     * 施法动作的持续 tick 与法术 id（失明 = 5）。
     */
    private static final int SPELL_TICKS = 20;
    /**
     * Passed to SpellCasterBridge for every cast, whichever debuff was actually applied.
     */
    private static final byte SPELL_BLINDNESS = 5;

    private final Illusioner illusioner;
    @Nullable
    private Player castTarget;
    @Nullable
    private MobEffect castEffect;

    /**
     * No flags are claimed, so this goal competes with no movement or look goal and runs beside
     * them.
     */
    public IllusionerDebuffGoal(Illusioner illusioner) {
        this.illusioner = illusioner;
    }

    /**
     * 目标身上是否已有整套减益。
     */
    static boolean hasAllDebuffs(LivingEntity target) {
        for (MobEffect effect : DEBUFFS) {
            if (!target.m_21023_(effect)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean m_8036_() {
        Level level = illusioner.m_9236_();
        // Runs only on the server side and only for assault members.
        if (level.m_5776_() || !MemberData.isMember(illusioner)) {
            return false;
        }
        if (!Config.ILLUSIONER_DEBUFF_ENABLED.get()) {
            return false;
        }
        // With the vanilla gate kept, only hard difficulty casts.
        if (Config.ILLUSIONER_REQUIRE_HARD.get() && level.m_46791_() != Difficulty.HARD) {
            return false;
        }
        // 从未施加过时没有冷却。
        if (MemberData.lastDebuff(illusioner) != null
                && level.m_46467_() < MemberData.lastDebuffTime(illusioner)
                        + Config.ILLUSIONER_DEBUFF_INTERVAL_TICKS.get()) {
            return false;
        }
        if (!(illusioner.m_5448_() instanceof Player target) || !target.m_6084_()) {
            return false;
        }
        double range = Config.ILLUSIONER_DEBUFF_RANGE.get();
        // Compared squared to skip a square root; a range of 16 allows a squared distance up to
        // 256.
        if (illusioner.m_20280_(target) > range * range) {
            return false;
        }
        MobEffect effect = pickDebuff(target);
        if (effect == null) {
            return false;
        }
        // Kept for start, which runs right after a successful check and applies exactly this pair.
        castTarget = target;
        castEffect = effect;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // The cast happens once in start; the goal then stops, and the interval above spaces out
        // the next cast.
        return false;
    }

    @Override
    public void m_8056_() {
        Player target = castTarget;
        MobEffect effect = castEffect;
        // Nothing is cast if start runs without a target and effect picked by canUse.
        if (target == null || effect == null) {
            return;
        }
        target.m_147207_(new MobEffectInstance(effect,
                Config.ILLUSIONER_DEBUFF_DURATION_TICKS.get(), 0, false, true), illusioner);
        // Recorded even if the target refused the effect, so a refused cast still waits out the
        // interval and the next cast moves on to another debuff.
        MemberData.setLastDebuff(illusioner, idOf(effect), illusioner.m_9236_().m_46467_());
        SpellCasterBridge.play(illusioner, SPELL_TICKS, SPELL_BLINDNESS);
    }

    @Override
    public void m_8041_() {
        // Cleared so a later start cannot reuse a stale target or effect.
        castTarget = null;
        castEffect = null;
    }

    /**
     * 按顺序取第一个目标没有、且不是上一次施加的减益；没有可选的就返回 null。
     */
    @Nullable
    private MobEffect pickDebuff(LivingEntity target) {
        // Null before the first cast; equals(null) is false, so every debuff is then eligible.
        String last = MemberData.lastDebuff(illusioner);
        for (MobEffect effect : DEBUFFS) {
            if (target.m_21023_(effect)) {
                continue;
            }
            // Never the same debuff twice in a row, even if the last one has already worn off.
            if (idOf(effect).equals(last)) {
                continue;
            }
            // With the first debuff cast last and the target free of both, the second is returned;
            // if the target already has the second, null is returned.
            return effect;
        }
        return null;
    }

    private static String idOf(MobEffect effect) {
        // String.valueOf turns a null key into the text "null" instead of throwing.
        return String.valueOf(BuiltInRegistries.f_256974_.m_7981_(effect));
    }
}

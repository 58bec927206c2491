package com.brivabex.assaultforce.ai;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.assault.MemberData;
import com.brivabex.assaultforce.assault.UnitFactory;
import com.brivabex.assaultforce.bridge.SpellCasterBridge;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;

/**
 * 近身卫兵：玩家目标贴近到 {@link Config#EVOKER_GUARDIAN_TRIGGER_RANGE} 内且冷却已过时，
 * 由 {@link UnitFactory#spawnGuardians} 召出 {@link Config#EVOKER_GUARDIAN_COUNT} 名卫道士。
 *
 * <p>同一名唤魔者存活的卫兵（{@link MemberData#guardianOwner} 指向它）不超过
 * {@link Config#EVOKER_GUARDIAN_MAX_ALIVE}。
 */
public class EvokerGuardianGoal extends Goal {

    /**
     * 施法动作的持续 tick 与法术 id（借用召唤恼鬼的动作 = 1）。
     */
    private static final int SPELL_TICKS = 20;
    private static final byte SPELL_SUMMON = 1;

    private final Evoker evoker;
    /**
     * 冷却结束的 tickCount；0 表示从未召唤过，第一次贴近即可触发。
     */
    private int readyAt;

    public EvokerGuardianGoal(Evoker evoker) {
        this.evoker = evoker;
    }

    @Override
    public boolean m_8036_() {
        if (!Config.EVOKER_GUARDIAN_ENABLED.get()) {
            return false;
        }
        if (!(evoker.m_9236_() instanceof ServerLevel) || !MemberData.isMember(evoker)) {
            return false;
        }
        if (evoker.f_19797_ < readyAt) {
            return false;
        }
        Player target = playerTarget();
        if (target == null) {
            return false;
        }
        double range = Config.EVOKER_GUARDIAN_TRIGGER_RANGE.get();
        return evoker.m_20280_(target) <= range * range;
    }

    @Override
    public boolean m_8045_() {
        // Each start makes one summon attempt, and readyAt spaces the attempts out.
        return false;
    }

    @Override
    public void m_8056_() {
        Player target = playerTarget();
        if (target == null || !(evoker.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Only the room under the cap is summoned. Example: cap 4 with 3 alive and a count of 2
        // brings 1 guard; with 4 alive nothing is summoned.
        int room = Config.EVOKER_GUARDIAN_MAX_ALIVE.get() - countAlive(level);
        int want = Math.min(Config.EVOKER_GUARDIAN_COUNT.get(), room);
        if (want <= 0) {
            // At the cap the cooldown is not started, so a guard's death frees a slot that the
            // next close approach can refill at once.
            return;
        }
        int spawned = UnitFactory.spawnGuardians(level, evoker, target, want);
        // A summon where nothing spawned leaves readyAt unchanged, so the next close approach may
        // try again at once.
        if (spawned > 0) {
            readyAt = evoker.f_19797_ + Config.EVOKER_GUARDIAN_COOLDOWN_TICKS.get();
            SpellCasterBridge.play(evoker, SPELL_TICKS, SPELL_SUMMON);
        }
    }

    /**
     * 整个维度里仍存活、且所属者是这名唤魔者的卫兵数。卫兵会追着目标走远，所以不按范围统计。
     */
    private int countAlive(ServerLevel level) {
        UUID self = evoker.m_20148_();
        int alive = 0;
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof Vindicator guard && guard.m_6084_()
                    && self.equals(MemberData.guardianOwner(guard))) {
                alive++;
            }
        }
        return alive;
    }

    @Nullable
    private Player playerTarget() {
        LivingEntity target = evoker.m_5448_();
        return target instanceof Player player && player.m_6084_() ? player : null;
    }
}

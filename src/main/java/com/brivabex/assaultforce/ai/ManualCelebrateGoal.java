package com.brivabex.assaultforce.ai;

import com.brivabex.assaultforce.assault.MemberData;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.raid.Raider;

/**
 * 手动庆祝：设有庆祝位置时放下目标、走到焦点玩家的死亡点，标记为庆祝中，到达后不时跳起并发出庆祝声。
 */
public class ManualCelebrateGoal extends Goal {

    /**
     * 水平距离在此之内算作到达（格）。
     */
    private static final double ARRIVE_DISTANCE = 2.0;

    /**
     * 走向庆祝点的速度倍率。
     */
    private static final double SPEED = 1.0;

    /**
     * 到达后每 tick 起跳的概率分母：平均每 40 tick（2 秒）跳一次。
     */
    private static final int JUMP_CHANCE = 40;

    private final Raider raider;
    /**
     * 寻路刷新冷却，每 20 tick 刷新一次。
     */
    private int repathCooldown;

    public ManualCelebrateGoal(Raider raider) {
        this.raider = raider;
        // Claims MOVE and JUMP, so neither walking goals nor climbing pull the raider away from
        // the celebration.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        // Wave.beginCelebrate sets the position on every spawned member and nothing clears it, so
        // the goal runs for the rest of the member's life once the wave celebrates.
        return MemberData.celebratePos(raider) != null;
    }

    @Override
    public boolean m_8045_() {
        // Kept running exactly as long as the position stays set.
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        raider.m_6710_(null);
        raider.m_37899_(true);
        // Zero, so the first tick paths at once.
        repathCooldown = 0;
    }

    @Override
    public void m_8037_() {
        BlockPos pos = MemberData.celebratePos(raider);
        if (pos == null) {
            return;
        }
        // Target selectors may pick a target again while celebrating, so it is dropped every tick.
        if (raider.m_5448_() != null) {
            raider.m_6710_(null);
        }

        double x = pos.m_123341_() + 0.5;
        double z = pos.m_123343_() + 0.5;
        double dx = x - raider.m_20185_();
        double dz = z - raider.m_20189_();
        // Only the horizontal distance counts: the death point may be in the air (a fall) or in
        // a block, where the raider could never stand.
        if (dx * dx + dz * dz > ARRIVE_DISTANCE * ARRIVE_DISTANCE) {
            // The decrement comes after the check, so the first tick paths at once and then every
            // 21 ticks.
            if (repathCooldown-- <= 0) {
                repathCooldown = 20;
                // Uses the death point's own height; arrival is judged horizontally, so a path
                // that cannot reach that height still ends the walk once close.
                raider.m_21573_().m_26519_(x, pos.m_123342_(), z, SPEED);
            }
            return;
        }

        // Cleared every tick after arriving, so the raider stays on the spot between jumps.
        raider.m_21573_().m_26573_();
        // Only from the ground, with a 1 in 40 chance per tick.
        if (raider.m_20096_() && raider.m_217043_().m_188503_(JUMP_CHANCE) == 0) {
            raider.m_21569_().m_24901_();
            // Played to everyone nearby (no excluded player), with the pitch varied between 0.8
            // and 1.2.
            raider.m_9236_().m_6263_(
                    null,
                    raider.m_20185_(), raider.m_20186_(), raider.m_20189_(),
                    raider.m_7930_(),
                    raider.m_5720_(), 1.0f, 0.8f + raider.m_217043_().m_188501_() * 0.4f);
        }
    }

    @Override
    public void m_8041_() {
        // 庆祝随目标一起结束。
        raider.m_37899_(false);
        raider.m_21573_().m_26573_();
    }
}

package com.brivabex.assaultforce.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

/**
 * 智能跳跃：沿路径行走时，前方台阶在跳跃能力之内（1 格，跳跃提升每多一级加 1 格）就起跳越过。
 */
public class SmartJumpGoal extends Goal {

    /**
     * 起跳后的冷却（tick），同一台阶前不会每 tick 连跳。
     */
    private static final int COOLDOWN_TICKS = 10;

    /**
     * 沿路径方向向前探测台阶的距离（格）。
     */
    private static final double PROBE_DISTANCE = 1.0;

    private final Raider raider;
    /**
     * 下次允许起跳的 tickCount。
     */
    private int nextJump;

    public SmartJumpGoal(Raider raider) {
        this.raider = raider;
        // Claims only JUMP, so the path keeps pushing the raider forward while it is in the air.
        this.m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        // Cooldown from the last jump, counted in the raider's own ticks.
        if (raider.f_19797_ < nextJump) {
            return false;
        }
        // A jump only starts from the ground; on a ladder or vine ClimbGoal does the jumping.
        if (!raider.m_20096_() || raider.m_6147_()) {
            return false;
        }
        // A finished or missing path gives nothing to jump towards.
        if (raider.m_21573_().m_26571_()) {
            return false;
        }
        BlockPos dest = raider.m_21573_().m_26567_();
        if (dest == null) {
            return false;
        }
        // The step is probed towards dest, not towards the raider's facing.
        int step = stepAhead(dest);
        // A step of 0 is flat ground, and one taller than the reach could not be cleared anyway.
        return step >= 1 && step <= reach(raider);
    }

    @Override
    public boolean m_8045_() {
        // One jump per activation; the cooldown keeps the next one from following at once.
        return false;
    }

    @Override
    public void m_8056_() {
        // A single jump per activation; with a 10 tick cooldown a jump at tick 100 allows the next
        // at 110.
        raider.m_21569_().m_24901_();
        nextJump = raider.f_19797_ + COOLDOWN_TICKS;
    }

    /**
     * 能跳上的台阶高度（格）：无跳跃提升为 1，放大等级每级加 1。
     *
     * <p>Jump Boost II (amplifier 1, from {@code jumpBoostTier}) gives 2 and Jump Boost III
     * (amplifier 2, tier 6) gives 3, which is what the vanilla jump heights of about 2.5 and 3.3
     * blocks clear. EngineerGoal uses the same reach to decide when jumping is no longer enough.
     */
    static int reach(Mob mob) {
        MobEffectInstance jump = mob.m_21124_(MobEffects.f_19603_);
        // Amplifiers below 0 add nothing. No effect gives 1, amplifier 1 gives 2.
        return 1 + (jump == null ? 0 : Math.max(0, jump.m_19564_()));
    }

    /**
     * 前方台阶高度：从脚下那层开始向上数连续的实心方块；顶上放不下身体时返回 0。
     */
    private int stepAhead(BlockPos dest) {
        double dx = dest.m_123341_() + 0.5 - raider.m_20185_();
        double dz = dest.m_123343_() + 0.5 - raider.m_20189_();
        double horiz = Math.hypot(dx, dz);
        // Already standing on the destination column: there is nothing ahead to climb.
        if (horiz < 0.5) {
            return 0;
        }
        double px = raider.m_20185_() + dx / horiz * PROBE_DISTANCE;
        double pz = raider.m_20189_() + dz / horiz * PROBE_DISTANCE;
        // Taken at the raider's feet height, so a height of 1 is a block level with its feet.
        BlockPos ahead = BlockPos.m_274561_(px, raider.m_20186_(), pz);
        Level level = raider.m_9236_();

        // One past the reach, so a step too tall shows as more than reach and canUse rejects it.
        // With reach 1, a two-block wall counts 2 and is not jumped.
        int limit = reach(raider) + 1;
        int height = 0;
        while (height < limit && solid(level, above(ahead, height))) {
            height++;
        }
        // The loop stopped at the first free block, so only the one above it is left to check:
        // the raider needs two free blocks on top of the step to stand there.
        if (height > 0 && solid(level, above(ahead, height + 1))) {
            return 0;
        }
        return height;
    }

    private static BlockPos above(BlockPos pos, int dy) {
        return new BlockPos(pos.m_123341_(), pos.m_123342_() + dy, pos.m_123343_());
    }

    private static boolean solid(Level level, BlockPos pos) {
        // Any block with a collision shape counts as a whole block of the step.
        return !level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }
}

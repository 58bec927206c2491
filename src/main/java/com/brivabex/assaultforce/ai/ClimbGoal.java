/*
 * Goal that makes a mob jump upward each tick while m_6147_ holds and it still has height to gain.
 * That means either the member's anchor height is more than half a block above it, or its feet or
 * head block is still in the BlockTags.f_13082_ tag. The shared check also serves as the continue
 * check, so the goal ends as soon as both conditions fail.
 */
package com.brivabex.assaultforce.ai;

import com.brivabex.assaultforce.assault.MemberData;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/**
 * 攀爬：在可攀爬方块上时持续跳跃向上，直到到达锚点高度或爬出可攀爬方块。
 */
public class ClimbGoal extends Goal {

    private final Mob mob;

    public ClimbGoal(Mob mob) {
        this.mob = mob;
        // Claiming both MOVE and JUMP keeps other goals that use these flags from running during
        // the climb.
        m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        if (!mob.m_6147_()) {
            return false;
        }
        // 锚点仍在上方，或脚下/头部仍是可攀爬方块时继续爬。
        return anchorIsAbove() || !climbedToTop();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        // Any current path is cleared before climbing begins.
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        mob.m_21569_().m_24901_();
        // f_19789_ is reset to 0 on every climbing tick.
        mob.f_19789_ = 0.0F;
    }

    private boolean anchorIsAbove() {
        if (!MemberData.hasAnchorY(mob)) {
            return false;
        }
        // With an anchor at 70, a mob at 69.4 still climbs because 70 > 69.9; at 69.6 the anchor
        // no longer counts.
        return MemberData.anchorY(mob) > mob.m_20186_() + 0.5;
    }

    private boolean climbedToTop() {
        BlockPos feet = mob.m_20183_();
        Level level = mob.m_9236_();
        // Both the feet block and the block above must be outside the tag before this counts as
        // the top.
        return !level.m_8055_(feet).m_204336_(BlockTags.f_13082_)
                && !level.m_8055_(feet.m_7494_()).m_204336_(BlockTags.f_13082_);
    }
}

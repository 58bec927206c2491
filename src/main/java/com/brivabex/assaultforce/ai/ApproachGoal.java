/*
 * Goal that moves a targetless member toward its level manager's focus player. The start check is
 * reused as the continue check, so it is re-evaluated every tick and refreshes focus each time.
 * The tick repaths on a cooldown, sending a hostile member at speed 1.25 and others at 0.8. When
 * the player is farther than 16 blocks, it follows the path request with a point 16 blocks along
 * the horizontal direction. Once a hostile member sets the player as its target, the no-target
 * condition fails and the goal stops.
 */
package com.brivabex.assaultforce.ai;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.assault.AssaultManager;
import com.brivabex.assaultforce.assault.AssaultManagers;
import com.brivabex.assaultforce.assault.MemberData;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * 让没有目标的成员朝管理器的焦点玩家移动。
 *
 * <p>敌对成员走到 {@link #ENGAGE_DISTANCE} 内且高差不超过 {@link #ENGAGE_Y_DELTA} 时把玩家设为攻击目标；
 * 非敌对成员只跟到 {@link #WATCH_DISTANCE} 外。距离达到 {@link Config#APPROACH_GIVE_UP_DIST} 时放弃。
 */
public class ApproachGoal extends Goal {

    /**
     * 敌对成员停下并锁定目标的距离（格）。
     */
    private static final double ENGAGE_DISTANCE = 12.0;

    /**
     * 锁定目标时允许的最大高差（格）。
     */
    private static final double ENGAGE_Y_DELTA = 3.0;

    /**
     * 非敌对成员跟随时保持的距离（格）。
     */
    private static final double WATCH_DISTANCE = 28.0;

    /**
     * 单次寻路推进的最大距离（格）。
     */
    private static final double STEP_MAX = 16.0;

    private final Mob mob;
    @Nullable
    private Player focus;
    /**
     * 寻路刷新冷却，每 20 tick 刷新一次。
     */
    private int repathCooldown;

    public ApproachGoal(Mob mob) {
        this.mob = mob;
        // Only MOVE is claimed, so goals using other flags can run at the same time.
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!MemberData.isMember(mob)) {
            return false;
        }
        // Any existing target stops the approach, including the player this goal set.
        if (mob.m_5448_() != null) {
            return false;
        }
        // This is the condition ClimbGoal starts on, so approaching yields while that goal climbs.
        if (mob.m_6147_()) {
            return false;
        }
        boolean hostile = MemberData.isHostile(mob);
        // 非敌对的游击成员不主动接近。
        if (MemberData.isGuerrilla(mob) && !hostile) {
            return false;
        }
        Player p = focusPlayer();
        if (p == null || !p.m_6084_()) {
            return false;
        }
        // focus is stored on every check, so the tick always uses the latest focus player.
        focus = p;
        double dist = mob.m_20270_(p);
        // With a give-up distance of 64, a player 70 away ends the goal. A hostile member 20 away
        // continues whatever the height gap; at 10 away it continues only with a gap of 3 or less,
        // which lets the tick target the player. A non-hostile member continues at 30 and stops at
        // 25.
        if (dist >= Config.APPROACH_GIVE_UP_DIST.get()) {
            return false;
        }
        // The same check is used to decide whether to continue. A hostile member within 12 blocks
        // goes on only while the height gap lets the tick set the player as target; a non-hostile
        // one stops within 28.
        return hostile
                ? dist > ENGAGE_DISTANCE || Math.abs(mob.m_20186_() - p.m_20186_()) <= ENGAGE_Y_DELTA
                : dist > WATCH_DISTANCE;
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        // Resetting to 0 makes the first tick path at once.
        repathCooldown = 0;
    }

    @Override
    public void m_8037_() {
        Player p = focus;
        if (p == null) {
            return;
        }
        boolean hostile = MemberData.isHostile(mob);

        // The decrement happens inside the comparison, and the reset to 20 overwrites it whenever
        // a repath is issued.
        if (repathCooldown-- <= 0) {
            repathCooldown = 20;
            mob.m_21573_().m_5624_(p, hostile ? 1.25 : 0.8);
            stepToward(p, hostile ? 1.25 : 0.8);
        }
        if (!hostile) {
            return;
        }
        // Targeting uses the same 12-block and 3-block-height limits as the start check.
        double dist = mob.m_20270_(p);
        if (dist <= ENGAGE_DISTANCE
                && Math.abs(mob.m_20186_() - p.m_20186_()) <= ENGAGE_Y_DELTA) {
            mob.m_6710_(p);
        }
    }

    /**
     * 距离超过 STEP_MAX 时，改为朝玩家方向水平推进 STEP_MAX 格的寻路。
     */
    private void stepToward(Player p, double speed) {
        // At 16 blocks or less, the direct path request stands unchanged.
        double dist = mob.m_20270_(p);
        if (dist <= STEP_MAX) {
            return;
        }
        double dx = p.m_20185_() - mob.m_20185_();
        double dz = p.m_20189_() - mob.m_20189_();
        double horiz = Math.hypot(dx, dz);
        // If the player is almost straight above or below, the horizontal distance is near zero;
        // returning avoids dividing by it.
        if (horiz < 1e-4) {
            return;
        }
        // A player 40 blocks due east gives a scale of 0.4, so the point is 16 blocks east at the
        // mob's own height.
        double scale = STEP_MAX / horiz;
        double nx = mob.m_20185_() + dx * scale;
        double nz = mob.m_20189_() + dz * scale;
        mob.m_21573_().m_26519_(nx, mob.m_20186_(), nz, speed);
    }

    @Override
    public void m_8041_() {
        // Stopping navigation on exit keeps the mob from carrying on toward the player after the
        // goal ends.
        mob.m_21573_().m_26573_();
    }

    @Nullable
    private Player focusPlayer() {
        // No manager for this level means no focus player, so the start check fails.
        AssaultManager manager = AssaultManagers.peek(mob.m_9236_());
        return manager == null ? null : manager.focusPlayer();
    }
}

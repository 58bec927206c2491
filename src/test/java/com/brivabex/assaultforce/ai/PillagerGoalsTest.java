/*
 * Checks the pillager's two ranged behaviours: kiting, which keeps a set distance, and lobbing,
 * which fires steep arrows while a time window recorded in MemberData is open. Units come from the
 * shared unit helper, target the player, and are judged by their distance after a counted number
 * of ticks or by the arrows the level holds. One unit in the lob test keeps no crossbow attack
 * goal, so any arrow it fired would have to come from a lob.
 */
package com.brivabex.assaultforce.ai;

import static com.brivabex.assaultforce.ai.MovementGoalsTest.unit;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.TestWorld;
import com.brivabex.assaultforce.assault.MemberData;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Job 11: the pillager's kite (KeepDistanceGoal) and lob (PillagerLobGoal). */
class PillagerGoalsTest {

    @Test
    void kiteBacksOffInsideTheRangeAndClosesInBeyondIt() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            // One unit starts 5 blocks out and the other 30, on different axes, so one test covers
            // both backing off and closing in.
            Raider near = unit(w, EntityType.f_20513_, 1, true, 5.5, 0.5);
            Raider far = unit(w, EntityType.f_20513_, 1, true, 0.5, 30.5);
            near.m_6710_(w.player);
            far.m_6710_(w.player);
            w.tick(14); // kiteBackTicks 12
            assertTrue(near.m_20270_(w.player) > 9, "backed off from 5 blocks: " + near.m_20270_(w.player));
            w.tick(30);
            double d = far.m_20270_(w.player);
            // Between 10 and 17 blocks means it stopped near kiteRange + 6 rather than walking all
            // the way in.
            assertTrue(d < 17 && d > 10, "closed in to kiteRange + 6: " + d);
        }
    }

    @Test
    void lobFiresSteepArrowsOnlyInsideTheLobWindow() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            Raider lobber = unit(w, EntityType.f_20513_, 1, true, 14.5, 0.5);
            Raider plain = unit(w, EntityType.f_20513_, 1, true, 0.5, 14.5);
            lobber.m_6710_(w.player);
            plain.m_6710_(w.player);
            plain.f_21345_.m_262460_(g -> g instanceof RangedCrossbowAttackGoal); // only lobs would fire
            // The lob window runs for 50 ticks from now; plain gets no window.
            MemberData.setLobUntil(lobber, w.level.m_46467_() + 50);
            w.tick(1);
            List<Arrow> arrows = w.level.m_6443_(Arrow.class, new AABB(-64, 0, -64, 64, 300, 64), a -> true);
            assertEquals(1, arrows.size());
            Arrow arrow = arrows.get(0);
            assertEquals(lobber, arrow.m_19749_());
            double vx = arrow.m_20184_().f_82479_, vz = arrow.m_20184_().f_82481_;
            // An upward speed larger than the horizontal speed means the launch angle is above 45
            // degrees.
            assertTrue(arrow.m_20184_().f_82480_ > Math.hypot(vx, vz), "launched above 45 degrees");
            // A negative x speed points from the lobber at x 14.5 back toward the player's side of
            // the origin.
            assertTrue(vx < 0, "toward the target");
            w.tick(80); // lobIntervalTicks 40: one more shot before the window closes at +50
            // After 81 ticks in all, only one more 40-tick interval fits inside the 50-tick
            // window, so exactly 2 arrows.
            assertEquals(2, w.level.m_6443_(Arrow.class, new AABB(-64, 0, -64, 64, 300, 64),
                    a -> a.m_19749_() == lobber).size());
            assertTrue(w.level.m_6443_(Arrow.class, new AABB(-64, 0, -64, 64, 300, 64),
                    a -> a.m_19749_() == plain).isEmpty(), "no lob without a window");
        }
    }
}

/*
 * Checks the movement goals that every unit shares: approach, climbing, jumping and celebrating.
 * The package-wide unit helper spawns one unit through UnitFactory.spawn as a wave-1 member of the
 * requested tier and hostility, and the other ai tests import it. Each test places blocks or
 * steers a unit's navigation, ticks, and then checks targets, positions or vertical speed.
 */
package com.brivabex.assaultforce.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.TestWorld;
import com.brivabex.assaultforce.assault.MemberData;
import com.brivabex.assaultforce.assault.SpawnEntry;
import com.brivabex.assaultforce.assault.UnitFactory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Job 11: the shared movement goals every unit gets (approach, climb, smart jump, celebrate). */
class MovementGoalsTest {

    /** A unit as a wave makes it (wave 1), after the manager's first tick has booted it. */
    static Raider unit(TestWorld w, EntityType<? extends Raider> type, int tier, boolean hostile, double x, double z) {
        // Passes wave id 1 and three false flags with a null wave, then takes the first entity of
        // the list that is returned; List.get throws if the spawn produced nothing.
        return UnitFactory.spawn(w.level, SpawnEntry.of(type), new Vec3(x, 64, z), 1, tier, hostile, false, false,
                false, null).get(0);
    }

    @Test
    void approachWalksToTheFocusPlayer() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            // The two units stand about 40 blocks out on different axes, so each one's movement
            // can be measured without the other in the way.
            Raider hostile = unit(w, EntityType.f_20493_, 1, true, 40.5, 0.5);
            Raider watcher = unit(w, EntityType.f_20493_, 1, false, 0.5, 40.5);
            // The predicate accepts every goal, so that selector on this unit is emptied.
            hostile.f_21346_.m_262460_(g -> true); // without the host's target goal only the approach moves it
            w.tick(100);
            assertEquals(w.player, hostile.m_5448_(), "a hostile member closes to 12 blocks and engages");
            assertNull(watcher.m_5448_());
            double d = watcher.m_20270_(w.player);
            // The window from 26 to 28.5 brackets the 28-block follow distance; a unit that kept
            // walking would end closer than 26.
            assertTrue(d > 26 && d <= 28.5, "a non-hostile member follows to 28 blocks: " + d);
        }
    }

    @Test
    void climbGoalClimbsALadder() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            // Six ladder blocks from y 64 to 69 at 5,5, placed with update flag 3.
            for (int y = 64; y < 70; y++) {
                w.level.m_7731_(new BlockPos(5, y, 5), Blocks.f_50155_.m_49966_(), 3);
            }
            Raider pillager = unit(w, EntityType.f_20513_, 1, false, 5.5, 5.5);
            w.tick(40);
            // Forty ticks standing in the column carry the unit to the top block at y 69.
            assertTrue(pillager.m_20186_() >= 69, "climbed to " + pillager.m_20186_());
        }
    }

    @Test
    void smartJumpJumpsOnlyStepsWithinReach() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            // lane z=10: a one-block step at x=12..; lane z=14: a two-block wall
            for (int x = 12; x < 16; x++) {
                w.level.m_7731_(new BlockPos(x, 64, 10), Blocks.f_50069_.m_49966_(), 3);
                w.level.m_7731_(new BlockPos(x, 64, 14), Blocks.f_50069_.m_49966_(), 3);
                w.level.m_7731_(new BlockPos(x, 65, 14), Blocks.f_50069_.m_49966_(), 3);
            }
            Raider step = unit(w, EntityType.f_20513_, 1, false, 9.5, 10.5);
            Raider wall = unit(w, EntityType.f_20513_, 1, false, 9.5, 14.5);
            // Each unit is sent to x 15.5 on its own lane, one block higher on the wall lane, so
            // both must get over their obstacle.
            step.m_21573_().m_26519_(15.5, 65, 10.5, 1.0);
            wall.m_21573_().m_26519_(15.5, 66, 14.5, 1.0);
            double stepJump = 0, wallJump = 0;
            // The largest upward speed in each of the 30 ticks is kept, so one jump at any point
            // counts.
            for (int i = 0; i < 30; i++) {
                w.tick(1);
                stepJump = Math.max(stepJump, step.m_20184_().f_82480_);
                wallJump = Math.max(wallJump, wall.m_20184_().f_82480_);
            }
            assertTrue(stepJump > 0.2, "jumped the one-block step");
            assertEquals(0.0, wallJump, 1e-9, "a two-block wall is beyond reach without Jump Boost");
            // The unit halts before x 12, where the wall starts, still at y 64.
            assertTrue(wall.m_20185_() < 12 && wall.m_20186_() == 64, "and stops the walk at its foot");
        }
    }

    @Test
    void celebrateDropsTheTargetAndWalksToTheDeathPoint() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            Raider v = unit(w, EntityType.f_20493_, 1, true, 8.5, 0.5);
            v.m_6710_(w.player);
            MemberData.setCelebratePos(v, -0.5, 64, -10.5);
            // The stored position is the block that holds the given point: -0.5 floors to -1 and
            // -10.5 to -11.
            assertEquals(new BlockPos(-1, 64, -11), MemberData.celebratePos(v), "the death point's block");
            w.tick(60);
            assertNull(v.m_5448_());
            assertTrue(v.m_37888_(), "celebrating");
            // Offsets from the point -0.5, -10.5; a squared distance within 2.5 × 2.5 avoids a
            // square root.
            double dx = v.m_20185_() + 0.5, dz = v.m_20189_() + 10.5;
            assertTrue(dx * dx + dz * dz <= 2.5 * 2.5, "reached the celebrate point");
            assertFalse(v.m_21573_().m_26572_(), "stands there");
        }
    }
}

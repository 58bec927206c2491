/*
 * Checks the vindicator's two roles: engineer and guard. The engineer places ladders up a pillar
 * toward a raised player, and its wave's finish undoes the blocks it placed. The guard attaches
 * itself to a nearby evoker. Terrain is a stone pillar at 0,0 with the player on top, and units
 * come from UnitFactory.spawn or the shared unit helper. The besidePillar helper ticks once,
 * builds that pillar, and returns a tier 3 engineer that targets the player.
 */
package com.brivabex.assaultforce.ai;

import static com.brivabex.assaultforce.ai.MovementGoalsTest.unit;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.TestWorld;
import com.brivabex.assaultforce.assault.AssaultManagers;
import com.brivabex.assaultforce.assault.MemberData;
import com.brivabex.assaultforce.assault.SpawnEntry;
import com.brivabex.assaultforce.assault.UnitFactory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Job 11: the vindicator's engineer (with the restore at wave end) and evoker guard. */
class VindicatorGoalsTest {

    @Test
    void engineerBuildsLaddersUpToAHighTargetAndTheWaveEndRestoresThem() throws Exception {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            // A five-block stone pillar from y 64 to 68, with the player set at y 69 on top of it.
            for (int y = 64; y < 69; y++) {
                w.level.m_7731_(new BlockPos(0, y, 0), Blocks.f_50069_.m_49966_(), 3);
            }
            w.player.m_6021_(0.5, 69, 0.5);
            // The command opens a wave first, and the unit is spawned into that wave so its placed
            // ladders are recorded where the wave's finish can undo them.
            w.run("assault wave 3");
            Raider v = UnitFactory.spawn(w.level, SpawnEntry.of(EntityType.f_20493_), new Vec3(1.5, 64, 0.5), 1, 3,
                    true, false, false, false, AssaultManagers.peek(w.level).wave()).get(0);
            v.f_21346_.m_262460_(g -> true); // no target, no melee walk: it builds toward the focus player
            w.tick(2);
            assertTrue(MemberData.isBuildingEngineer(v));
            w.tick(60);
            BlockPos bottom = new BlockPos(1, 64, 0);
            // Ladders at y 64 and y 67 on the x=1 face of the pillar show a column at least four
            // blocks high.
            assertTrue(w.level.m_8055_(bottom).m_60713_(Blocks.f_50155_), "a ladder against the pillar");
            assertTrue(w.level.m_8055_(bottom.m_6630_(3)).m_60713_(Blocks.f_50155_));
            assertTrue(v.m_20186_() >= 67, "climbed its column to " + v.m_20186_());
            assertFalse(MemberData.isBuildingEngineer(v), "stops once the target is within jump reach");

            w.run("assault kill"); // Wave.finish restores what it recorded
            for (int y = 64; y < 69; y++) {
                // Every block of the x=1 column from y 64 to 68 is air again after the wave ends.
                assertTrue(w.level.m_8055_(new BlockPos(1, y, 0)).m_60795_(), "restored at y=" + y);
            }
        }
    }

    /** The player atop a 5-block pillar at 0,0; a tier 3 engineer beside it at 1,0 targets the player. */
    private static Raider besidePillar(TestWorld w) {
        w.tick(1);
        // Same five-block pillar as the test above, built after one boot tick.
        for (int y = 64; y < 69; y++) w.level.m_7731_(new BlockPos(0, y, 0), Blocks.f_50069_.m_49966_(), 3);
        w.player.m_6021_(0.5, 69, 0.5);
        Raider v = unit(w, EntityType.f_20493_, 3, true, 1.5, 0.5);
        v.m_6710_(w.player);
        return v;
    }

    @Test
    void engineerPushedOffItsColumnStartsOverWhereItStands() {
        try (TestWorld w = TestWorld.start()) {
            Raider v = besidePillar(w);
            w.tick(25);
            assertTrue(MemberData.isBuildingEngineer(v) && v.m_20186_() > 65, "climbing at " + v.m_20186_());
            // Moving it one block sideways to x 2.5 takes it off its ladder column at x 1.
            v.m_6021_(2.5, 64, 0.5);
            w.tick(2);
            // Two ticks later a block is at 2,64,0, so it began a new column under its own feet.
            assertFalse(w.level.m_8055_(new BlockPos(2, 64, 0)).m_60795_(), "a new column, not waiting at the old");
        }
    }

    @Test
    void onlyVindicatorsAtTheFootCompeteToBuild() {
        try (TestWorld w = TestWorld.start()) {
            Raider v = besidePillar(w);
            Raider p = unit(w, EntityType.f_20513_, 3, true, 1.5, 0.5);
            // The pillager loses its goals and gets order -1, so it stays at the foot and could
            // only win the build if non-vindicators competed.
            p.f_21345_.m_262460_(g -> true); // it stays at the foot
            MemberData.setOrder(p, -1);
            w.tick(2);
            assertTrue(MemberData.isBuildingEngineer(v));
        }
    }

    @Test
    void guardClaimsANearbyEvokerFollowsItAndTakesItsTarget() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            w.player.m_6021_(500.5, 64, 0.5); // beyond every follow range and the approach
            // The evoker and the vindicator start about 10 blocks apart, and neither has a target
            // that could pull it elsewhere.
            Raider evoker = unit(w, EntityType.f_20568_, 2, true, 6.5, 6.5);
            Raider v = unit(w, EntityType.f_20493_, 2, true, -3.5, 0.5);
            w.tick(40);
            assertEquals(evoker.m_20148_(), MemberData.guardEvoker(v));
            // Within 40 ticks the guard has recorded the evoker's UUID and walked to within 4.5
            // blocks of it.
            assertTrue(v.m_20270_(evoker) <= 4.5, "walked to the evoker");
            evoker.m_6710_(w.player);
            w.tick(2);
            // Two ticks after the evoker targets the player, the guard shares the same target.
            assertSame(w.player, v.m_5448_());
        }
    }
}

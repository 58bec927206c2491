/*
 * Checks SafeSpawner.findWaveSpot against single blocks placed in and beside one column of flat
 * ground, and SpawnGuard's protected-area check and ring arithmetic. Each findWaveSpot call uses a
 * fixed RandomSource seed, and the result is either AT or null. The ring test moves the player and
 * the respawn point, then compares the [min, max] pair pushRingOutside returns and the value of
 * regroupDistance.
 */
package com.brivabex.assaultforce.spawn;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.TestWorld;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** SafeSpawner's refusals and SpawnGuard's ring push. */
class SpawnRulesTest {

    /**
     * x 50.5 puts the column 50 blocks from the centre, inside the protected area once protection
     * is on. That is why the first test turns protection off until its last part.
     */
    private static final Vec3 AT = new Vec3(50.5, 64, 0.5);

    /** Every candidate falls in the column of {@link #AT}; the flat ground's only spot there is y 64. */
    private static Vec3 spot(TestWorld w, List<Vec3> taken, double halfWidth) {
        return SafeSpawner.findWaveSpot(w.level, w.player, RandomSource.m_216335_(1), 48, 64,
                AT, 0.0, taken, 1.5, halfWidth);
    }

    /**
     * Writes into the z 0 plane, where both AT's column (x 50) and its neighbour at x 51 lie.
     */
    private static void set(TestWorld w, int x, int y, Block block) {
        w.level.m_7731_(new BlockPos(x, y, 0), block.m_49966_(), 3);
    }

    @Test
    void safeSpawnerRefusesUnsafeSpots() {
        try (TestWorld w = TestWorld.start()) {
            Config.SPAWN_PROTECTION_ENABLED.set(false);
            assertEquals(AT, spot(w, List.of(), 0.35));
            // A member about 0.71 blocks from AT, the square root of 0.5² + 0.5², is enough to
            // refuse the spot.
            assertNull(spot(w, List.of(new Vec3(51, 64, 1)), 0.35), "too near a member");
            // Each loop leaves its block in place, so every check sees only the block just set. y
            // 63 is then reset to Blocks.f_50440_, and the later success at AT shows it is an
            // accepted floor.
            for (Block floor : List.of(Blocks.f_50450_, Blocks.f_50128_)) {
                set(w, 50, 63, floor);
                assertNull(spot(w, List.of(), 0.35), "floor " + floor);
            }
            set(w, 50, 63, Blocks.f_50440_);
            for (Block feet : List.of(Blocks.f_49990_, Blocks.f_49991_, Blocks.f_50033_)) {
                set(w, 50, 64, feet);
                assertNull(spot(w, List.of(), 0.35), "feet in " + feet);
            }
            set(w, 50, 64, Blocks.f_50016_);
            set(w, 50, 65, Blocks.f_152499_);
            assertNull(spot(w, List.of(), 0.35), "head in powder snow");
            set(w, 50, 65, Blocks.f_50016_);
            // A wall beside the column only blocks the wide (mount) box.
            set(w, 51, 64, Blocks.f_50069_);
            // The 0.35 half-width box still fits next to the block at x 51, but
            // SafeSpawner.MOUNT_HALF_WIDTH is wide enough to reach into it.
            assertEquals(AT, spot(w, List.of(), 0.35));
            assertNull(spot(w, List.of(), SafeSpawner.MOUNT_HALF_WIDTH));

            Config.SPAWN_PROTECTION_ENABLED.set(true);
            assertNull(spot(w, List.of(), 0.35), "inside the protected area");
            // Distance is measured in 3D from the centre. A point exactly 200 blocks away along x
            // is outside, while one 199.5 blocks straight down is inside.
            assertFalse(SpawnGuard.isProtected(w.level, w.player, 200.5, 64, 0.5), "exactly at the radius");
            assertTrue(SpawnGuard.isProtected(w.level, w.player, 0.5, 64 - 199.5, 0.5), "3D distance");
        }
    }

    @Test
    void ringIsPushedPastTheProtectedArea() {
        try (TestWorld w = TestWorld.start()) {
            Config.SPAWN_PROTECTION_RADIUS.set(32);
            w.player.m_6021_(10.5, 64, 0.5);
            // With radius 32 and the player 10 blocks from the centre, the minimum becomes 43, one
            // past 32 + 10. The maximum moves by the same 19 (64 to 83). With a maximum of 30 the
            // band would be only 6 wide, so the maximum is raised to 43 + 16 = 59.
            assertArrayEquals(new int[]{43, 83}, SpawnGuard.pushRingOutside(w.level, w.player, 24, 64));
            assertArrayEquals(new int[]{43, 59}, SpawnGuard.pushRingOutside(w.level, w.player, 24, 30),
                    "band at least 16");
            // The ring 48..64 needs no push, since 48 already clears 42.
            assertArrayEquals(new int[]{48, 64}, SpawnGuard.waveRing(w.level, w.player), "already outside");
            // The respawn point in this level is the centre; one in another dimension is ignored.
            w.player.m_6021_(1000.5, 64, 0.5);
            // At x 1000.5 no push happens. A respawn point at x 1000 in this level becomes the
            // centre instead, moving both ends by 9. The same point under Level.f_46429_ leaves
            // the ring as given.
            assertArrayEquals(new int[]{24, 64}, SpawnGuard.pushRingOutside(w.level, w.player, 24, 64));
            w.player.m_9158_(Level.f_46428_, new BlockPos(1000, 64, 0), 0f, false, false);
            assertArrayEquals(new int[]{33, 73}, SpawnGuard.pushRingOutside(w.level, w.player, 24, 64));
            w.player.m_9158_(Level.f_46429_, new BlockPos(1000, 64, 0), 0f, false, false);
            assertArrayEquals(new int[]{24, 64}, SpawnGuard.pushRingOutside(w.level, w.player, 24, 64));
            Config.SPAWN_PROTECTION_ENABLED.set(false);
            w.player.m_6021_(10.5, 64, 0.5);
            // With protection off, the ring is returned unchanged even this close to the centre.
            assertArrayEquals(new int[]{24, 64}, SpawnGuard.pushRingOutside(w.level, w.player, 24, 64));
            // While pushed, the regroup distance grows to twice the pushed maximum (offset 10, radius 200: 211..227).
            Config.SPAWN_PROTECTION_ENABLED.set(true);
            Config.SPAWN_PROTECTION_RADIUS.set(200);
            w.player.m_9158_(Level.f_46428_, null, 0f, false, false);
            // The offset is back to 10, so the pushed maximum is 227 and 2 * 227 = 454.
            assertEquals(454.0, SpawnGuard.regroupDistance(w.level, w.player, 48, 64));
            // Past radius + min but within radius + max the ring is still pushed (offset 250: 451..467).
            w.player.m_6021_(250.5, 64, 0.5);
            // At x 250.5 the offset is 250, giving a ring of 451..467 and 2 * 467 = 934.
            assertEquals(934.0, SpawnGuard.regroupDistance(w.level, w.player, 48, 64));
        }
    }
}

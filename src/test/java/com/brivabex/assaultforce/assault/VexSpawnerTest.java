package com.brivabex.assaultforce.assault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.TestWorld;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Job 7: free vex waves from T3. */
class VexSpawnerTest {

    /**
     * Searches only x and z within ±1000 and y from -100 to 400. Free vexes outside that box are
     * not counted.
     */
    static List<Vex> freeVexes(TestWorld w) {
        return w.level.m_45976_(Vex.class, new AABB(-1000, -100, -1000, 1000, 400, 1000)).stream()
                .filter(MemberData::isFreeVex).toList();
    }

    @Test
    void t3WaveBringsFreeVexesT2None() throws Exception {
        try (TestWorld w = TestWorld.start()) {
            Config.SPLIT_INTERVAL_SECONDS.set(0);
            w.tick(1);
            w.run("assault wave 2");
            w.tick(5);
            assertEquals(0, freeVexes(w).size(), "below minTier 3");
            w.run("assault wave 3");
            w.tick(5);
            List<Vex> vexes = freeVexes(w);
            // The default range yields 3 to 10 free vexes per wave.
            assertTrue(vexes.size() >= 3 && vexes.size() <= 10, "count " + vexes.size());
            for (Vex v : vexes) {
                assertTrue(MemberData.isMember(v) && MemberData.isHostile(v));
                assertEquals(3, MemberData.tier(v));
            }
            // Free vexes outlive the wave that brought them; the kill command takes them.
            w.run("assault wave 4");
            w.tick(1);
            // The test checks ">=" because the tier 4 wave can add its own free vexes.
            assertTrue(freeVexes(w).size() >= vexes.size());
            w.run("assault kill");
            assertEquals(0, freeVexes(w).size());
        }
    }

    @Test
    void countRangeAndGlobalCap() {
        try (TestWorld w = TestWorld.start()) {
            // The count box is 160 blocks; protection would push the ring past it (see report).
            Config.SPAWN_PROTECTION_ENABLED.set(false);
            // Min above max is read as the swapped range.
            Config.VEX_COUNT_MIN.set(4);
            Config.VEX_COUNT_MAX.set(2);
            // Returns how many were spawned. The swapped range 2..4 bounds it.
            int first = VexSpawner.spawnWave(w.level, w.player, 6, w.level.m_213780_());
            assertTrue(first >= 2 && first <= 4, "count " + first);
            // Wave-member vexes (not free) do not use up the cap.
            Vex member = EntityType.f_20491_.m_20615_(w.level);
            member.m_7678_(0, 64, 0, 0, 0);
            // Wave id 9 ties this vex to the discardWaveVexes(…, 9) call below.
            MemberData.mark(member, 9, 6, true, false, false);
            w.level.m_7967_(member);
            assertEquals(first, VexSpawner.countAlive(w.level, w.player));
            // Room is cap minus the free vexes alive, clamped at zero.
            Config.VEX_GLOBAL_CAP.set(first + 1);
            // Worked: cap first + 1, minus first alive, leaves room for exactly 1.
            assertEquals(1, VexSpawner.spawnWave(w.level, w.player, 6, w.level.m_213780_()));
            Config.VEX_GLOBAL_CAP.set(1);
            // Alive is now first + 1, above a cap of 1. Room clamps to 0 instead of going
            // negative.
            assertEquals(0, VexSpawner.spawnWave(w.level, w.player, 6, w.level.m_213780_()), "over the cap");
            // Wave cleanup spares free vexes; only its own wave's vexes go.
            assertEquals(1, VexSpawner.discardWaveVexes(w.level, 9));
            // The discard removes only the wave-9 member, so the free vexes are still alive.
            assertTrue(VexSpawner.countAlive(w.level, w.player) > 0);
            Config.VEX_ENABLED.set(false);
            Config.VEX_GLOBAL_CAP.set(100);
            // Disabled vexes spawn none even with room under a cap of 100.
            assertEquals(0, VexSpawner.spawnWave(w.level, w.player, 6, w.level.m_213780_()));
        }
    }
}

/*
 * Drives the main assault cycle only through server ticks and game-time jumps.
 * AssaultManagers.peek gives the manager of the level, and its AssaultState holds the tier and the
 * nextSpawn game time. When a tick reaches nextSpawn the manager spawns a Wave. Each test then
 * reacts as a player would, by damaging a member, dying or changing the difficulty. It asserts
 * which Wave is current, whether it finished, and how nextSpawn and the tier moved. The spawn
 * helper forces a wave of a tier now, and removeAll discards its members.
 */
package com.brivabex.assaultforce.assault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.TestWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

/** Job 2: the main cycle, run by server ticks through AssaultEvents and AssaultManager. */
class AssaultCycleTest {

    /**
     * Game ticks in one day, so day-based settings turn into nextSpawn values.
     */
    private static final long DAY = 24_000L;

    /** Schedules {@code tier} for now and ticks once, so the schedule releases it. */
    static Wave spawn(TestWorld w, AssaultManager m, int tier) {
        // Setting nextSpawn to the current game time makes the next tick release the wave at once,
        // without waiting for the schedule.
        m.state().tier = tier;
        m.state().nextSpawn = w.level.m_46467_();
        w.tick(1);
        assertEquals(tier, m.wave().tier());
        return m.wave();
    }

    static void removeAll(TestWorld w, Wave wave) {
        // Loops over a copy, so the loop does not depend on whether discarding members changes
        // memberIds while it runs.
        for (UUID id : new ArrayList<>(wave.memberIds())) {
            w.level.m_8791_(id).m_146870_();
        }
    }

    @Test
    void firstWaveAtStartDayThenEscalationSkipsDisabledTiers() {
        try (TestWorld w = TestWorld.start()) {
            AssaultManager m = AssaultManagers.peek(w.level);
            w.tick(1);
            // After the boot tick the schedule is seeded at startDay 3, which is 72 000.
            assertEquals(3 * DAY, m.state().nextSpawn, "startDay 3");
            // From 3 × DAY - 2, the first tick still leaves no wave and the second reaches the
            // start day and releases tier 1 with 3 members.
            w.level.setGameTime(3 * DAY - 2);
            w.tick(1);
            assertNull(m.wave());
            w.tick(1);
            Wave first = m.wave();
            assertEquals(1, first.tier());
            assertEquals(3, first.spawnedCount());

            // Dropping 2 from the enabled tiers makes the escalation after this clear skip from 1
            // to 3.
            Config.ENABLED_TIERS.set(List.of(1, 3, 4, 5, 6));
            removeAll(w, first);
            // Up to 25 ticks for the manager to notice the empty wave and free it.
            for (int i = 0; i < 25 && m.wave() != null; i++) w.tick(1);
            assertNull(m.wave(), "a cleared wave is freed");
            assertEquals(3, m.tier(), "tier 2 is disabled");
            // The next spawn is one day after the tick that freed the wave, and the wave comes on
            // the tick that reaches it.
            long next = w.level.m_46467_() + DAY;
            assertEquals(next, m.state().nextSpawn);
            w.level.setGameTime(next - 1);
            w.tick(1);
            assertEquals(3, m.wave().tier());
        }
    }

    @Test
    void t1AttackedAndIgnoredBranchesScheduleFromItsSpawn() {
        try (TestWorld w = TestWorld.start()) {
            AssaultManager m = AssaultManagers.peek(w.level);
            Wave attacked = spawn(w, m, 1);
            long s1 = attacked.spawnGameTime();
            LivingEntity member = (LivingEntity) w.level.m_8791_(attacked.memberIds().iterator().next());
            // One point of damage from a player source counts as attacking this tier 1 wave.
            member.m_6469_(new DamageSource("player", w.player), 1f);
            w.tick(1);
            assertTrue(attacked.isT1Resolved());
            // The attacked branch schedules the next spawn from the wave's own spawn time, s1 + 3
            // days, not from now.
            assertEquals(s1 + 3 * DAY, m.state().nextSpawn, "attackDelayDays 3");
            // Resolved, the standing T1 no longer holds the schedule.
            w.level.setGameTime(s1 + 3 * DAY - 1);
            w.tick(1);
            Wave ignored = m.wave();
            assertTrue(attacked.isFinished());
            // The unresolved first wave does not hold the schedule, so the second spawns exactly
            // at s1 + 3 days.
            assertEquals(s1 + 3 * DAY, ignored.spawnGameTime());
            // Untouched for 3 days: next wave ignoreDelayDays (6) after its spawn.
            long s2 = ignored.spawnGameTime();
            // Ticking from s2 + 3 days - 2, the wave still counts as untouched after the first
            // tick and as ignored after the second.
            w.level.setGameTime(s2 + 3 * DAY - 2);
            w.tick(1);
            assertFalse(ignored.isT1Resolved());
            w.tick(1);
            assertTrue(ignored.isT1Resolved());
            assertEquals(s2 + 6 * DAY, m.state().nextSpawn);
            // The ignored wave stays current while the next spawn is set 6 days after its own
            // spawn.
            assertSame(ignored, m.wave());
        }
    }

    @Test
    void peacefulClearsTheWaveOnceAndHoldsTheSchedule() {
        try (TestWorld w = TestWorld.start()) {
            AssaultManager m = AssaultManagers.peek(w.level);
            Wave wave = spawn(w, m, 2);
            List<UUID> ids = new ArrayList<>(wave.memberIds());
            // A running wave holds at least one forced chunk, which peaceful must release.
            assertFalse(w.level.getForcedChunks().isEmpty());
            w.level.setDifficulty(Difficulty.PEACEFUL);
            w.tick(1);
            long now = w.level.m_46467_();
            assertNull(m.wave());
            assertTrue(wave.isFinished());
            ids.forEach(id -> assertNull(w.level.m_8791_(id)));
            assertTrue(w.level.getForcedChunks().isEmpty(), "forced chunk released");
            // Clearing on peaceful pushes the schedule one day from now.
            assertEquals(now + DAY, m.state().nextSpawn);
            w.level.setGameTime(now + DAY);
            w.tick(1);
            // While it stays peaceful, the due time is not pushed back again and no wave is made.
            assertNull(m.wave(), "nothing spawns while peaceful");
            assertEquals(now + DAY, m.state().nextSpawn, "pushed back once");
            w.level.setDifficulty(Difficulty.NORMAL);
            w.tick(1);
            // Back on normal, the due schedule releases a wave on the very next tick.
            assertNotNull(m.wave());
        }
    }

    @Test
    void focusDeathCelebratesThenDropsATierNoLowerThanTheFloor() {
        try (TestWorld w = TestWorld.start()) {
            AssaultManager m = AssaultManagers.peek(w.level);
            // One second of celebration is 20 ticks.
            Config.CELEBRATE_SECONDS.set(1);
            Wave four = spawn(w, m, 4);
            w.player.m_6074_();
            long now = w.level.m_46467_();
            assertEquals(Wave.State.CELEBRATING, four.state());
            assertEquals(w.player.m_20182_(), four.celebratePos());
            // Dying drops tier 4 to 3 at once and schedules the next spawn one day away.
            assertEquals(3, m.tier());
            assertEquals(now + DAY, m.state().nextSpawn);
            w.tick(19);
            assertSame(four, m.wave(), "still celebrating");
            // The 20th tick after death ends the celebration and frees the wave.
            w.tick(1);
            assertNull(m.wave());
            assertTrue(four.isFinished());

            w.player.respawn();
            spawn(w, m, 2);
            w.player.m_6074_();
            // Dying to tier 2 leaves the tier at the minTierAfterDeath floor of 2.
            assertEquals(2, m.tier(), "minTierAfterDeath 2");
        }
    }

    @Test
    void waveAbortsAfterFourFailedReleasesKeepingItsTier() {
        try (TestWorld w = TestWorld.start()) {
            AssaultManager m = AssaultManagers.peek(w.level);
            // Retries come 20 ticks apart.
            Config.SPAWN_RETRY_TICKS.set(20);
            // Hovering 56 blocks up: no ground within maxYDelta, no floor near its layer.
            w.player.m_6021_(0.5, 120, 0.5);
            Wave wave = spawn(w, m, 1);
            // Each round jumps 200 ticks and ticks once for a release; after the fourth release
            // the wave is given up instead of retried.
            for (int release = 1; ; release++) {
                // Past each missed member's 200-tick give-up time.
                w.level.setGameTime(w.level.m_46467_() + 200);
                w.tick(1);
                if (release == 4) break;
                assertSame(wave, m.wave(), "retried after release " + release);
                w.tick(20);
            }
            assertNull(m.wave());
            assertEquals(0, wave.spawnedCount());
            assertEquals(1, m.tier());
            // An aborted wave spawned no one, leaves tier 1 unchanged, and schedules the next
            // spawn one day from the abort.
            assertEquals(w.level.m_46467_() + DAY, m.state().nextSpawn);
        }
    }
}

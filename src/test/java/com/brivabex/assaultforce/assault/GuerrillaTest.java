/*
 * Checks the guerrilla phase that follows a cleared tier 6 wave. The public helpers are reused by
 * other tests: clearWave starts a wave by command, waits for it to fight, and removes every
 * member. tickUntil ticks until a condition holds or a limit is reached, and received looks for a
 * translation key among the player's messages. The tests set the spawn interval, concurrency and
 * total caps low, then follow GuerrillaManager.spawnedTotal tick by tick together with
 * AssaultState. They cover the rewards, squad timing, hostility by range, the caps, the end of the
 * phase, and squads during the main cycle.
 */
package com.brivabex.assaultforce.assault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.TestWorld;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

/** Job 6: the guerrilla phase after T6. */
public class GuerrillaTest {

    public static void tickUntil(TestWorld w, int max, BooleanSupplier done) {
        // Checks the condition before each tick and stops as soon as it holds, so up to max ticks
        // are run, and the final assert fails if the condition was never reached.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) w.tick(1);
        assertTrue(done.getAsBoolean(), "condition not reached in " + max + " ticks");
    }

    /** Spawns a wave of the tier by command, lets it release, then removes every member. */
    public static AssaultManager clearWave(TestWorld w, int tier) throws Exception {
        // Setting this interval to 0 before the command and waiting for the fighting state make
        // sure the wave has released members before they are removed.
        Config.SPLIT_INTERVAL_SECONDS.set(0);
        w.tick(1);
        w.run("assault wave " + tier);
        AssaultManager man = AssaultManagers.peek(w.level);
        tickUntil(w, 100, () -> man.wave() != null && man.wave().state() == Wave.State.FIGHTING);
        assertTrue(man.wave().spawnedCount() > 0);
        // Removes every member in the level, not just the ids of this wave, and then waits up to
        // 60 ticks for the manager to free the wave.
        for (Entity e : w.level.m_8583_()) if (MemberData.isMember(e)) e.m_146870_();
        tickUntil(w, 60, () -> man.wave() == null);
        return man;
    }

    public static boolean received(TestWorld w, String key) {
        // Only components that are MutableComponent with a matching key count; any other kind of
        // component in the list is skipped.
        return w.player.getReceivedMessages().stream()
                .anyMatch(c -> c instanceof MutableComponent m && key.equals(m.getKey()));
    }

    @Test
    void t6ClearRewardsThenSquadsByIntervalAndCapsTurnHostileAndPhaseEndsAtT1() throws Exception {
        try (TestWorld w = TestWorld.start()) {
            // A 20-tick interval, 2 squads alive at once, 3 in total, and no spacing rule, so the
            // numbers can be reached within a few ticks.
            Config.GUERRILLA_SPAWN_INTERVAL_TICKS.set(20);
            Config.GUERRILLA_MAX_CONCURRENT.set(2);
            Config.GUERRILLA_TOTAL_CAP.set(3);
            Config.GUERRILLA_MIN_SPACING.set(0);
            AssaultManager man = clearWave(w, 6);
            AssaultState st = man.state();
            assertEquals(AssaultPhase.GUERRILLA, man.phase());
            assertEquals(1, st.tier);
            // After tier 6 the tier returns to 1, and the main schedule waits until guerrillaEnd.
            assertEquals(st.guerrillaEnd, st.nextSpawn);
            MobEffectInstance hero = w.player.m_21124_(MobEffects.f_19595_);
            assertNotNull(hero, "T6 hero reward");
            // The reward effect is asserted at amplifier 9.
            assertEquals(9, hero.m_19564_());
            assertTrue(received(w, "assaultforce.reward.hero"));
            assertTrue(received(w, "assaultforce.reward.gift"));
            assertTrue(received(w, "assaultforce.reward.gift.window"));

            // Squads: the counter restarts with the phase; the first comes one interval into it.
            GuerrillaManager g = man.guerrilla();
            assertEquals(0, g.spawnedTotal());
            // Nothing at 19 ticks; the first squad comes on the 20th, and the count in the state
            // rises with it.
            w.tick(19);
            assertEquals(0, g.spawnedTotal());
            w.tick(1);
            assertEquals(1, g.spawnedTotal());
            assertEquals(1, st.guerrillaSpawned);
            w.tick(20);
            assertEquals(2, g.spawnedTotal());
            w.tick(60);
            // Sixty more ticks give three interval chances, yet the count stays at 2 while both
            // squads are alive.
            assertEquals(2, g.spawnedTotal(), "concurrency cap of 2");
            List<UUID> ids = g.memberIds();
            // Two squads give four member ids here.
            assertEquals(4, ids.size());
            for (UUID id : ids) {
                Entity e = w.level.m_8791_(id);
                assertTrue(MemberData.isGuerrilla(e));
                assertFalse(MemberData.isHostile(e), "spawned far away, not hostile yet");
            }

            // Hostility by range: the player walks up to the first squad only.
            Entity first = w.level.m_8791_(ids.get(0));
            // The player is moved 5 blocks from the first squad's first member; the range check
            // turns that member and the next one hostile.
            w.player.m_6021_(first.m_20185_() + 5, first.m_20186_(), first.m_20189_());
            w.tick(1);
            assertTrue(MemberData.isHostile(first));
            assertTrue(MemberData.isHostile(w.level.m_8791_(ids.get(1))));
            Entity other = w.level.m_8791_(ids.get(2));
            // For the third member, being hostile matches being within 32 blocks, the same range
            // as a squared distance of 32 × 32.
            assertEquals(w.player.m_20280_(other) <= 32 * 32, MemberData.isHostile(other));

            // A squad dies: its slot frees, the third squad comes, then the total cap holds.
            w.level.m_8791_(ids.get(0)).m_146870_();
            w.level.m_8791_(ids.get(1)).m_146870_();
            w.tick(60);
            assertEquals(3, g.spawnedTotal());
            w.level.m_8791_(ids.get(2)).m_146870_();
            w.level.m_8791_(ids.get(3)).m_146870_();
            w.tick(60);
            // Even with every slot empty, the total cap of 3 stops a fourth squad.
            assertEquals(3, g.spawnedTotal(), "total cap of 3");

            // The phase ends: back to T1 in the main cycle with the counter reset.
            st.tier = 4;
            // The end is set one tick ahead, so two ticks are enough to pass it.
            st.guerrillaEnd = w.level.m_46467_() + 1;
            w.tick(2);
            assertEquals(AssaultPhase.MAIN_CYCLE, man.phase());
            assertEquals(1, man.tier());
            assertEquals(0, g.spawnedTotal());
            assertEquals(0, st.guerrillaSpawned);
        }
    }

    @Test
    void squadsOnlyInGuerrillaPhaseUnlessAllowedDuringMainCycle() {
        try (TestWorld w = TestWorld.start()) {
            Config.GUERRILLA_SPAWN_INTERVAL_TICKS.set(20);
            Config.GUERRILLA_MIN_SPACING.set(0);
            Config.GUERRILLA_SPAWN_DURING_MAIN_CYCLE.set(true);
            // Twenty ticks give no squad, even with main-cycle spawns allowed; the 21st brings the
            // first.
            w.tick(20);
            AssaultManager man = AssaultManagers.peek(w.level);
            assertEquals(0, man.guerrilla().spawnedTotal(), "nothing before the first interval");
            w.tick(1);
            assertEquals(1, man.guerrilla().spawnedTotal());
            Config.GUERRILLA_SPAWN_DURING_MAIN_CYCLE.set(false);
            // Forty ticks with the setting off give no squad, although two intervals pass.
            w.tick(40);
            assertEquals(1, man.guerrilla().spawnedTotal(), "main cycle window closed");
            Config.GUERRILLA_SPAWN_DURING_MAIN_CYCLE.set(true);
            // Turning it back on lets a squad spawn on the next tick, so the timer kept running
            // while the setting was off.
            w.tick(1);
            assertEquals(2, man.guerrilla().spawnedTotal());
            // Disabled: the timer stops, nothing more spawns.
            Config.GUERRILLA_ENABLED.set(false);
            // With guerrilla disabled, 50 ticks pass without a third squad.
            w.tick(50);
            assertEquals(2, man.guerrilla().spawnedTotal());
        }
    }
}

/*
 * Drives the /assault command tree through TestWorld.run as the operator player. It checks both
 * the chat lines returned and the state of the level's AssaultManager, taken with
 * AssaultManagers.peek. Each test starts its own TestWorld in try-with-resources and ticks it once
 * before issuing commands. The first test walks status, wave, tier, teleport, kill and reset in an
 * order where each step relies on the previous one's result. The second covers guerrilla, gift,
 * spawnprobe and t6reward. The third checks that bad arguments, a missing permission, a console
 * source and a dimension outside the whitelist are refused.
 */
package com.brivabex.assaultforce.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.TestWorld;
import com.brivabex.assaultforce.assault.AssaultManager;
import com.brivabex.assaultforce.assault.AssaultManagers;
import com.brivabex.assaultforce.assault.MemberData;
import com.brivabex.assaultforce.assault.Wave;
import com.brivabex.assaultforce.raid.rewards.VictoryGift;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.UUID;
import java.util.stream.StreamSupport;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Job 14: /assault and its subcommands, typed as the operator player would. */
public class AssaultCommandTest {

    /**
     * Counts the elements of w.level.m_8583_() that MemberData.isMember accepts. It lets the kill
     * test build its expected message from the level itself and then prove that none are left.
     */
    private static long members(TestWorld w) {
        return StreamSupport.stream(w.level.m_8583_().spliterator(), false).filter(MemberData::isMember).count();
    }

    @Test
    void statusWaveTierTeleportKillReset() throws Exception {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            List<String> status = w.run("assault status");
            // The first status line names the dimension, phase and tier, so its exact text is
            // compared. The focus player line is searched for anywhere in the list, so this test
            // does not depend on its position.
            assertEquals("Assault in minecraft:overworld: phase MAIN_CYCLE, tier T1", status.get(0));
            assertTrue(status.contains("Focus player: Hero"), status.toString());
            // With no wave spawned yet, teleport answers with a message instead of throwing.
            assertEquals("No wave in progress to regroup.", w.run("assault teleport").get(0));

            AssaultManager man = AssaultManagers.peek(w.level);
            // The expected reply is built from man.wave().totalCount(), so the assertion holds
            // whatever size the wave plans.
            Config.SPLIT_INTERVAL_SECONDS.set(0);
            List<String> out = w.run("assault wave 3");
            assertEquals(3, man.wave().tier());
            assertEquals("Spawned wave T3: " + man.wave().totalCount() + " members planned.", out.get(0));

            // tier only sets the next tier; the "wave next" that follows spawns at it, which is
            // why the wave read back is T5.
            assertEquals("Next tier set to T5.", w.run("assault tier 5").get(0));
            assertEquals(5, man.tier());
            w.run("assault wave next");
            Wave wave = man.wave();
            assertEquals(5, wave.tier());
            // Ticks at most 100 times, waiting for the wave to reach FIGHTING. The bound stops a
            // wave that never gets there from hanging the test; the aliveCount check then shows
            // that members really exist.
            for (int i = 0; i < 100 && wave.state() != Wave.State.FIGHTING; i++) w.tick(1);
            assertTrue(wave.aliveCount() > 0);

            // teleport: members regroup near the focus player (outside spawn protection) after the delay.
            w.player.m_7678_(400.5, w.player.m_20186_(), 0.5, 0f, 0f);
            // With a one-tick delay, the three ticks run below are enough for the requested
            // regroup to have happened.
            Config.REGROUP_DELAY_TICKS.set(1);
            assertTrue(w.run("assault teleport").get(0).startsWith("Regroup of wave T5 at Hero requested"));
            w.tick(3);
            // Every member must end within REGROUP_RING_MAX + 8 blocks of the player. The test
            // compares against far * far, so m_82557_ is checked against the square of that limit.
            double far = Config.REGROUP_RING_MAX.get() + 8;
            for (UUID id : wave.memberIds()) {
                Entity e = w.level.m_8791_(id);
                assertTrue(e.m_20182_().m_82557_(w.player.m_20182_()) < far * far, "member not regrouped");
            }
            // Forcing the wave into its celebrate state 100 ticks ahead turns the next teleport
            // into a refusal message.
            wave.beginCelebrate(w.level.m_46467_() + 100, w.player.m_20182_());
            assertEquals("Wave T5 is celebrating and does not regroup.", w.run("assault teleport").get(0));

            // The count is taken before kill so that the expected message can include it;
            // afterwards the wave is gone and the count must be zero.
            long alive = members(w);
            assertEquals("Removed " + alive + " wave members, guerrillas, vexes and guards.", w.run("assault kill").get(0));
            assertNull(man.wave());
            assertEquals(0, members(w));

            // Tier 4 and a nextSpawn of 5 give reset something to undo. It must bring the tier
            // back to 1 and nextSpawn to START_DAY days of 24000 ticks, e.g. a START_DAY of 2
            // gives 48000.
            w.run("assault tier 4");
            man.state().nextSpawn = 5;
            w.run("assault reset");
            assertEquals(1, man.tier());
            assertEquals(Config.START_DAY.get() * 24000L, man.state().nextSpawn);
        }
    }

    @Test
    void guerrillaGiftSpawnprobeAndT6Reward() throws Exception {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            AssaultManager man = AssaultManagers.peek(w.level);
            assertEquals("Forced 2 of 2 guerrilla squads.", w.run("assault guerrilla 2").get(0));
            assertEquals(2, man.guerrillaSquadCount());

            // Before any unlock the gift reports locked. Unlocking opens a 12000-tick window,
            // shown as 10:00 because 12000 / 20 ticks a second is 600 s.
            assertEquals("Gift: locked, window not open (never unlocked).", w.run("assault gift").get(0));
            assertEquals("Victory gift unlocked, window 10:00 left (12000 ticks).", w.run("assault gift unlock").get(0));
            assertTrue(VictoryGift.isUnlocked(w.level));
            // After 20 ticks, 11980 ticks are left; 11980 / 20 = 599 s, which shows as 9:59.
            w.tick(20);
            assertEquals("Gift: unlocked interval=5s max=20, window 9:59 left (11980 ticks).", w.run("assault gift").get(0));
            // Locking clears the unlock but hasEverWon is still false. A second lock reports that
            // the gift stays locked instead of failing.
            assertEquals("Victory gift locked.", w.run("assault gift lock").get(0));
            assertFalse(VictoryGift.hasEverWon(w.level));
            assertEquals("Victory gift was not unlocked; it stays locked.", w.run("assault gift lock").get(0));

            // spawnprobe N replies with one heading line plus one line per spot, so 3 gives 4
            // lines. With no count it probes 8 spots, giving 1 + 8 lines.
            List<String> probe = w.run("assault spawnprobe 3");
            assertTrue(probe.get(0).startsWith("Spawn probe around Hero (ring "), probe.get(0));
            assertTrue(probe.get(0).endsWith("found 3 of 3 spots."), probe.get(0));
            assertEquals(4, probe.size());
            assertEquals(1 + 8, w.run("assault spawnprobe").size());

            // The first t6reward applies MobEffects.f_19595_ with values derived from
            // HERO_TIER_ON_T6 (minus 1) and HERO_SECONDS_ON_T6 (times 20, e.g. 60 gives 1200), and
            // unlocks the gift. A second run only reports the window reopened.
            String t6 = w.run("assault t6reward").get(0);
            assertTrue(t6.contains("victory gift unlocked for the first time"), t6);
            assertEquals(Config.HERO_TIER_ON_T6.get() - 1, w.player.m_21124_(MobEffects.f_19595_).m_19564_());
            assertEquals(Config.HERO_SECONDS_ON_T6.get() * 20, w.player.m_21124_(MobEffects.f_19595_).m_19557_());
            assertTrue(VictoryGift.isUnlocked(w.level));
            assertTrue(w.run("assault t6reward").get(0).contains("victory gift window reopened"));
        }
    }

    @Test
    void boundsPermissionPlayerAndDimensionRules() throws Exception {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            // Each range is probed on both sides: 0 and 7 for wave and tier, 0 and 17 for
            // guerrilla, 0 and 65 for spawnprobe. A word for a number and a bare "assault" with no
            // subcommand must also fail with CommandSyntaxException.
            for (String bad : List.of("assault wave 0", "assault wave 7", "assault tier 0", "assault tier 7",
                    "assault guerrilla 0", "assault guerrilla 17", "assault spawnprobe 0", "assault spawnprobe 65",
                    "assault wave x", "assault")) {
                assertThrows(CommandSyntaxException.class, () -> w.run(bad), bad);
            }
            // None of the rejected inputs may have changed state: there is still no wave and the
            // tier is still 1.
            assertNull(AssaultManagers.peek(w.level).wave());
            assertEquals(1, AssaultManagers.peek(w.level).tier());

            Vec3 at = w.player.m_20182_();
            // The same player with permission level 0 cannot use the tree at all, so even status
            // throws.
            CommandSourceStack guest = new CommandSourceStack(w.level, at, w.server, w.player, 0);
            assertThrows(CommandSyntaxException.class, () -> w.dispatcher.execute("assault status", guest));
            // A source with level 4 but no entity must still be refused t6reward and spawnprobe.
            CommandSourceStack console = new CommandSourceStack(w.level, at, w.server, null, 4);
            assertThrows(CommandSyntaxException.class, () -> w.dispatcher.execute("assault t6reward", console));
            assertThrows(CommandSyntaxException.class, () -> w.dispatcher.execute("assault spawnprobe", console));

            // In the nether the command does not throw. It returns 0, records the whitelist
            // failure on the source, and leaves no manager for that level, as the null peek shows.
            ServerPlayer nether = w.server.addPlayer(w.server.m_129880_(Level.f_46429_), "Imp", 0.5, 70, 0.5);
            CommandSourceStack src = nether.m_20203_();
            assertEquals(0, w.dispatcher.execute("assault wave 2", src));
            assertEquals("Dimension minecraft:the_nether is not in dimensionWhitelist; the assault does not run here.",
                    src.getFailures().get(0).getString());
            assertNull(AssaultManagers.peek(nether.m_284548_()));
        }
    }
}

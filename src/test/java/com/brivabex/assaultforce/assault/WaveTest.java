/*
 * Runs whole waves on server ticks and checks how pending members are released in timed drops
 * under the entity cap, where they land, and which players see the boss bar. It also checks when a
 * wave counts as finished and how stalled, lost or left-behind members are moved back near the
 * focus player. members resolves a wave's ids to mobs afresh on each call, and seesBar matches a
 * bar by its progress value. The tests interleave Config changes, ticks and removals so that each
 * release step can be checked in turn.
 */
package com.brivabex.assaultforce.assault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.TestWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Jobs 3 and 5: a wave's release and its regroups, run by server ticks. */
class WaveTest {

    /**
     * Looks each id up in the level on every call; an id the level no longer finds may give a null
     * entry, which the kill loop below filters out.
     */
    private static List<Mob> members(TestWorld w, Wave wave) {
        List<Mob> out = new ArrayList<>();
        for (UUID id : wave.memberIds()) out.add((Mob) w.level.m_8791_(id));
        return out;
    }

    /**
     * Matches any bar the player sees whose progress lies within 1e-4 of the expected value, so
     * fractions such as 8/14 compare despite float rounding.
     */
    private static boolean seesBar(ServerPlayer p, float progress) {
        return p.getBossBars().stream().anyMatch(b -> Math.abs(b.m_142717_() - progress) < 1e-4);
    }

    @Test
    void dropsAreReleasedOnSafeSpotsPastTheProtectionWithinTheCap() {
        try (TestWorld w = TestWorld.start()) {
            AssaultManager m = AssaultManagers.peek(w.level);
            // T6: 18 pillagers in 3 drops of 6, 20 ticks apart, cap 8.
            Config.PILLAGER_COUNT_BY_TIER.set(List.of(2, 9, 9, 10, 19, 18));
            for (var v : List.of(Config.VINDICATOR_COUNT_BY_TIER, Config.WITCH_COUNT_BY_TIER,
                    Config.EVOKER_COUNT_BY_TIER, Config.ILLUSIONER_COUNT_BY_TIER, Config.RAVAGER_BY_TIER)) {
                v.set(List.of(0, 0, 0, 0, 0, 0));
            }
            // One second is 20 ticks, so the second drop is due on tick 20 and the third on tick
            // 40.
            Config.SPLIT_INTERVAL_SECONDS.set(1);
            Config.WAVE_ENTITY_CAP.set(8);
            Config.BAR_DEATH_GRACE_SECONDS.set(1);
            ServerPlayer far = w.server.addPlayer(w.level, "Far", 1000.5, 64, 0.5);
            Wave wave = AssaultCycleTest.spawn(w, m, 6);
            assertEquals(6, wave.spawnedCount());
            List<Mob> mobs = members(w, wave);
            for (Mob a : mobs) {
                BlockPos feet = a.m_20183_();
                assertEquals(Blocks.f_50440_, w.level.m_8055_(feet.m_7495_()).m_60734_(), "on the ground");
                // Units land centred on a block, half a block past the block's x coordinate.
                assertEquals(0.5, a.m_20185_() - feet.m_123341_());
                double d = Math.hypot(a.m_20185_() - 0.5, a.m_20189_() - 0.5);
                // Distance is taken from the column at x 0.5, z 0.5 and must lie in the 200 to 230
                // ring just past the 200-block protection.
                assertTrue(d >= 200 && d <= 230, "pushed ring past the 200 protection: " + d);
                for (Mob b : mobs) assertTrue(a == b || a.m_20270_(b) >= 1.5, "kept apart");
            }
            // Chunk key 0 is the origin chunk; it stays forced while the wave runs and is released
            // once the wave is finished.
            assertTrue(w.level.getForcedChunks().contains(0L), "focus chunk forced");
            w.tick(19);
            assertEquals(6, wave.spawnedCount());
            w.tick(1);
            // Only two of the second drop's six fit, since 6 alive plus 2 reaches the cap of 8.
            assertEquals(8, wave.spawnedCount(), "at the cap");
            w.tick(20);
            assertEquals(8, wave.spawnedCount(), "the third drop waits too");
            // 18 total minus 8 spawned leaves 10 pending, and the bar stays at 1 because all 8
            // spawned are alive.
            assertEquals(10, wave.pendingCount());
            assertTrue(seesBar(w.player, 1f));
            assertTrue(far.getBossBars().isEmpty(), "beyond the bar radius");

            // Discarding six leaves 2 alive, so the next release adds 8 - 2 = 6, taking
            // spawnedCount to 14 and the bar to 8 alive out of 14 spawned.
            members(w, wave).stream().limit(6).forEach(Mob::m_146870_);
            w.tick(20);
            assertEquals(14, wave.spawnedCount(), "room again");
            assertTrue(seesBar(w.player, 8f / 14f));
            // Far saw no bar before; after it is killed it sees the bar within the 1-second grace,
            // and 20 ticks later it no longer does.
            far.m_6074_();
            w.tick(1);
            assertTrue(seesBar(far, 8f / 14f), "death grace");
            w.tick(20);
            assertTrue(far.getBossBars().isEmpty(), "grace over");

            // With every alive member removed, the last 4 pending fit at once and reach 18;
            // clearing those too finishes the wave, which drops every bar and the forced chunk.
            AssaultCycleTest.removeAll(w, wave);
            w.tick(20);
            assertEquals(18, wave.spawnedCount());
            AssaultCycleTest.removeAll(w, wave);
            w.tick(20);
            assertTrue(wave.isFinished());
            assertTrue(w.player.getBossBars().isEmpty());
            assertTrue(w.level.getForcedChunks().isEmpty());
        }
    }

    @Test
    void pendingMembersWaitWhileNoFocusPlayerIsOnline() {
        try (TestWorld w = TestWorld.start()) {
            Wave wave = AssaultCycleTest.spawn(w, AssaultManagers.peek(w.level), 2);
            int pending = wave.pendingCount();
            assertTrue(pending > 0);
            // Removing the only player leaves no focus, so the pending count holds for 20 ticks; a
            // new player joining lets the rest spawn.
            w.server.removePlayer(w.player);
            w.tick(20);
            assertEquals(pending, wave.pendingCount(), "kept while the focus player is away");
            w.server.addPlayer(w.level, "Back", 0.5, 64, 0.5);
            w.tick(20);
            assertEquals(wave.totalCount(), wave.spawnedCount());
        }
    }

    @Test
    void membersKilledRightAfterLandingLetTheWaveClear() {
        try (TestWorld w = TestWorld.start()) {
            AssaultManager m = AssaultManagers.peek(w.level);
            Config.SPLIT_INTERVAL_SECONDS.set(1);
            Wave wave = AssaultCycleTest.spawn(w, m, 5); // two drops 20 ticks apart: no scan sees the first drop alive
            // Every alive member is killed on each tick for at most 60 ticks, so the wave must
            // finish even though each drop dies before the next lands.
            for (int i = 0; i < 60 && !wave.isFinished(); i++) {
                w.tick(1);
                members(w, wave).stream().filter(mob -> mob != null && mob.m_6084_()).forEach(Mob::m_6074_);
            }
            assertTrue(wave.isFinished(), "cleared");
        }
    }

    @Test
    void stalledLostAndLeftBehindMembersRegroupNearTheFocus() {
        try (TestWorld w = TestWorld.start()) {
            AssaultManager m = AssaultManagers.peek(w.level);
            Config.SPAWN_PROTECTION_ENABLED.set(false);
            Config.REGROUP_COOLDOWN_SECONDS.set(1);
            Config.REGROUP_STALL_SECONDS.set(5);
            Wave wave = AssaultCycleTest.spawn(w, m, 1);
            List<Mob> mobs = members(w, wave);
            // Stalled: members without goals stand still; after 5 s they are moved near the focus.
            for (Mob mob : mobs) {
                // The always-true predicate clears every goal from both selectors, so the mobs
                // stand still and only the stall rule can move them.
                mob.f_21345_.m_262460_(g -> true);
                mob.f_21346_.m_262460_(g -> true);
            }
            Mob first = mobs.get(0);
            Vec3 stuck = first.m_20182_();
            // Ticks until the first member moves, at most 200 times; the 5-second stall is 100
            // ticks, so the move must come after game time 100.
            for (int i = 0; i < 200 && first.m_20182_().equals(stuck); i++) w.tick(1);
            assertTrue(w.level.m_46467_() > 100, "not before the stall time");
            assertFalse(first.m_20182_().equals(stuck), "stalled member regrouped");
            assertTrue(first.m_20270_(w.player) < 55);

            // Lost: one member beyond maxDistance (192).
            Config.REGROUP_STALL_SECONDS.set(3600);
            w.tick(20);
            first.m_6021_(400.5, 64, 0.5);
            w.tick(41);
            assertTrue(first.m_20270_(w.player) < 55, "lost member regrouped");

            // Left behind: the focus jumps 120 blocks in a tick (the cooldown rules out the rest).
            Config.REGROUP_COOLDOWN_SECONDS.set(3600);
            // The player moves 120 blocks along x in one tick, and every member must end up within
            // 55 blocks of it within 41 ticks.
            w.player.m_6021_(w.player.m_20185_() + 120, 64, 0.5);
            w.tick(41);
            for (Mob mob : mobs) assertTrue(mob.m_20270_(w.player) < 55, "after the teleport");
        }
    }
}

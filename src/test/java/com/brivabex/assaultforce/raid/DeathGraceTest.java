/*
 * Checks DeathGrace, which records when a player dies through note and answers active(player, now,
 * grace) from that record. The window is [death, death + grace): with a death at 1000 and a grace
 * of 100, tick 1099 counts and 1100 does not, and a grace of 0 never counts. Each note also drops
 * records more than 24000 ticks older than the current game time.
 */
package com.brivabex.assaultforce.raid;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.TestWorld;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** DeathGrace's window: half-open, off for no grace, and old records pruned. */
class DeathGraceTest {

    @Test
    void graceWindowIsHalfOpenAndOldDeathsArePruned() {
        try (TestWorld w = TestWorld.start()) {
            ServerPlayer hero = w.player;
            ServerPlayer other = w.server.addPlayer(w.level, "Other", 5.5, 64, 0.5);
            // note takes no time argument, so the game time set here is the one it records.
            w.level.setGameTime(1000);
            DeathGrace.note(hero);
            assertTrue(DeathGrace.active(hero, 1000, 100));
            assertTrue(DeathGrace.active(hero, 1099, 100));
            assertFalse(DeathGrace.active(hero, 1100, 100), "expired at the window's end");
            assertFalse(DeathGrace.active(hero, 999, 100), "before the death");
            assertFalse(DeathGrace.active(hero, 1000, 0), "no grace");
            assertFalse(DeathGrace.active(other, 1000, 100), "never died");
            // A later death prunes records older than 24000 ticks.
            w.level.setGameTime(1000 + 24_000);
            DeathGrace.note(other);
            assertTrue(DeathGrace.active(hero, 25_000, 100_000), "kept at exactly 24000");
            // One tick later the hero's record is 24001 ticks old, and the next note removes it
            // even though the grace would still cover it.
            w.level.setGameTime(1001 + 24_000);
            DeathGrace.note(other);
            assertFalse(DeathGrace.active(hero, 25_001, 100_000), "pruned");
            assertTrue(DeathGrace.active(other, 25_001, 100));
        }
    }
}

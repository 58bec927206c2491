/*
 * Checks that AssaultState survives a save and reload. Game time and focus fields come from a real
 * wave, and the guerrilla and gift fields are set by hand. A new manager built after the storage
 * and AssaultManagers are cleared must read back every value, and its boot tick must keep the
 * loaded schedule. A second test feeds AssaultState.load bare tags to check the defaults for
 * missing keys and the clamping of the tier.
 */
package com.brivabex.assaultforce.assault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.TestWorld;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.Test;

/** Job 13: the assault state saves with the level and a restarted manager picks it up. */
class AssaultStateTest {

    @Test
    void stateSavesAndARestartedManagerResumesIt() {
        try (TestWorld w = TestWorld.start()) {
            AssaultManager m = AssaultManagers.peek(w.level);
            w.tick(1);
            // A real wave spawn fills the tier, wave id counter and focus player that the reload
            // must bring back.
            m.spawnWave(3, w.level.m_46467_());
            AssaultState s = m.state();
            s.guerrillaPhase = true;
            s.guerrillaEnd = 123_456L;
            s.guerrillaSpawned = 7;
            s.victoryGift = true;
            // Long.MAX_VALUE checks that the full long range is saved without loss.
            s.giftWindowEnd = Long.MAX_VALUE;

            // Restart: the dirty state is written, memory forgotten, a new manager boots.
            DimensionDataStorage storage = w.level.m_8895_();
            // saveAll writes the state, unloadAll drops the cached copy, and clearing
            // AssaultManagers forces getOrCreate to build the manager again from storage.
            storage.saveAll();
            storage.unloadAll();
            AssaultManagers.clear();
            AssaultManager again = AssaultManagers.getOrCreate(w.level);
            AssaultState r = again.state();
            // A different object proves the values came from the saved data, not from the old
            // instance.
            assertNotSame(s, r);
            assertEquals(3, r.tier);
            // 72 000 is 3 × 24 000, the start-day schedule seeded by the earlier boot tick.
            assertEquals(72_000L, r.nextSpawn);
            assertEquals(1, r.waveIdCounter);
            assertEquals(w.player.m_20148_().toString(), r.focusPlayer);
            assertTrue(r.guerrillaPhase);
            assertEquals(123_456L, r.guerrillaEnd);
            assertEquals(7, r.guerrillaSpawned);
            assertTrue(r.victoryGift);
            assertEquals(Long.MAX_VALUE, r.giftWindowEnd);
            w.tick(1);
            assertEquals(72_000L, r.nextSpawn, "a loaded schedule is not reseeded at boot");
            // The guerrilla counter in the state is handed to the new guerrilla manager at boot.
            assertEquals(7, again.guerrilla().spawnedTotal(), "guerrilla total handed back");
        }
    }

    @Test
    void loadFallsBackForMissingKeysAndClampsTier() {
        AssaultState empty = AssaultState.load(new CompoundTag());
        // An empty tag gives tier 1, -1 for the three game times, and no focus player.
        assertEquals(1, empty.tier);
        assertEquals(-1L, empty.nextSpawn);
        assertEquals(-1L, empty.guerrillaEnd);
        assertEquals(-1L, empty.giftWindowEnd);
        assertNull(empty.focusPlayer);
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("tier", 9);
        // A stored tier of 9 is clamped down to 6 and a stored tier of 0 up to 1.
        assertEquals(6, AssaultState.load(tag).tier);
        tag.m_128405_("tier", 0);
        assertEquals(1, AssaultState.load(tag).tier);
    }
}

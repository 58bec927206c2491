/*
 * Checks that starting the mod writes the common config file with its defaults, that reloading an
 * edited file clamps out-of-range values and copies the loaded values into the static flags on
 * AssaultForce and IllagerFaction, and that restoring the file brings the defaults back.
 */
package com.brivabex.assaultforce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.faction.IllagerFaction;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

/** Job 1: the mod constructs, its config file is written and loaded, and the cached flags follow it. */
class LoadingTest {

    @Test
    void configFileIsWrittenAndCachedFlagsFollowIt() throws Exception {
        try (TestWorld world = TestWorld.start()) {
            Path file = TestWorld.configFile();
            // The original text is kept so the finally block can restore it. Later tests in the
            // same JVM reload this file rather than recreating it, so leaving it edited would
            // affect them.
            String original = Files.readString(file);
            assertTrue(original.contains("safeFallDistance = 3"), "defaults are written");
            assertEquals(3, AssaultForce.safeFallDistance);
            try {
                // Out of range (1..16) is clamped; the flags are synced from the loaded values.
                Files.writeString(file, original
                        .replace("safeFallDistance = 3", "safeFallDistance = 99")
                        .replace("safeFallPatch = true", "safeFallPatch = false")
                        .replace("factionFilterEnabled = true", "factionFilterEnabled = false"));
                // Only the reload brings the edited file into effect; the static flags are checked
                // right after it.
                ConfigTracker.INSTANCE.reloadConfigs(ModConfig.Type.COMMON);
                // 99 is above the allowed 1..16 range, so it is clamped to 16.
                assertEquals(16, AssaultForce.safeFallDistance);
                assertFalse(AssaultForce.safeFallPatchEnabled);
                assertFalse(IllagerFaction.filterEnabled);
            } finally {
                // Restoring the file and reloading runs even if an assertion fails, and the checks
                // after the block confirm the flags returned to true.
                Files.writeString(file, original);
                ConfigTracker.INSTANCE.reloadConfigs(ModConfig.Type.COMMON);
            }
            assertTrue(AssaultForce.safeFallPatchEnabled);
            assertTrue(IllagerFaction.filterEnabled);
        }
    }
}

/*
 * Checks WaveComposition's roster math: how buildDrops splits a tier's units into drops, the
 * per-type totals under default config, and the rules for mounts, riders, witch scaling, captain
 * counts and enabled tiers. The count helper tallies units per type and counts a mount entry's
 * rider as well. Each test feeds Config lists and seeded RandomSource values into the static
 * WaveComposition calls and compares the results.
 */
package com.brivabex.assaultforce.assault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.TestWorld;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

/** The roster and split rules the wave release rests on. */
class WaveCompositionTest {

    /**
     * Counts one unit per entry under its type and, for a mount entry, one more under its rider,
     * so riders that are not separate entries still appear in the totals.
     */
    private static Map<EntityType<?>, Integer> count(List<List<SpawnEntry>> drops) {
        Map<EntityType<?>, Integer> out = new HashMap<>();
        for (List<SpawnEntry> drop : drops) {
            for (SpawnEntry e : drop) {
                out.merge(e.type(), 1, Integer::sum);
                if (e.isMount()) out.merge(e.rider(), 1, Integer::sum);
            }
        }
        return out;
    }

    @Test
    void buildDropsKeepsEveryUnitSplitAsDropCountSays() {
        try (TestWorld world = TestWorld.start()) {
            RandomSource rand = RandomSource.m_216335_(7);
            for (int tier = 1; tier <= 6; tier++) {
                List<List<SpawnEntry>> drops = WaveComposition.buildDrops(tier, rand);
                assertEquals(WaveComposition.dropCount(tier), drops.size(), "drops of tier " + tier);
                // Each drop is compared only with the first, and may equal it or be one smaller,
                // so any remainder must sit at the front.
                for (int i = 1; i < drops.size(); i++) {
                    int diff = drops.get(0).size() - drops.get(i).size();
                    assertTrue(diff == 0 || diff == 1, "even split, extra to the front");
                }
            }
            // T6 defaults: every unit of every type is kept, riders come out of the ground units.
            List<List<SpawnEntry>> t6 = WaveComposition.buildDrops(6, rand);
            // The six totals sum to 30 + 18 + 8 + 7 + 6 + 23 = 92, the figure totalCount(6) must
            // also report.
            Map<EntityType<?>, Integer> n = count(t6);
            assertEquals(30, n.get(EntityType.f_20513_));
            assertEquals(18, n.get(EntityType.f_20493_));
            assertEquals(8, n.get(EntityType.f_20495_));
            assertEquals(7, n.get(EntityType.f_20568_));
            assertEquals(6, n.get(EntityType.f_20459_));
            assertEquals(23, n.get(EntityType.f_20518_));
            assertEquals(8, t6.stream().flatMap(List::stream).filter(SpawnEntry::isMount).count());
            assertEquals(92, WaveComposition.totalCount(6));
            // 7 entries in 3 drops: 3, 2, 2.
            Config.PILLAGER_COUNT_BY_TIER.set(List.of(2, 9, 9, 10, 19, 7));
            for (var v : List.of(Config.VINDICATOR_COUNT_BY_TIER, Config.WITCH_COUNT_BY_TIER,
                    Config.EVOKER_COUNT_BY_TIER, Config.ILLUSIONER_COUNT_BY_TIER, Config.RAVAGER_BY_TIER)) {
                v.set(List.of(0, 0, 0, 0, 0, 0));
            }
            List<List<SpawnEntry>> small = WaveComposition.buildDrops(6, rand);
            assertEquals(List.of(3, 2, 2), small.stream().map(List::size).toList());
        }
    }

    @Test
    void ridersMountsWitchesAndCaptainsFollowTheirRules() {
        try (TestWorld world = TestWorld.start()) {
            // Seed 3 fixes the rolls, but chances of 1.0 and 0.0 make the rider choice below
            // independent of it.
            RandomSource rand = RandomSource.m_216335_(3);
            // T2 has 1 mount: the evoker rides when its chance hits, else the vindicator comes first.
            Config.EVOKER_MOUNT_CHANCE.set(1.0);
            assertEquals(EntityType.f_20568_, rider(WaveComposition.buildDrops(2, rand)));
            Config.EVOKER_MOUNT_CHANCE.set(0.0);
            assertEquals(EntityType.f_20493_, rider(WaveComposition.buildDrops(2, rand)));
            // Mounts are capped by the ravagers: 3 asked, 2 ravagers.
            Config.MOUNT_BY_TIER.set(List.of(0, 1, 2, 3, 5, 8));
            Config.RAVAGER_BY_TIER.set(List.of(0, 2, 4, 2, 12, 23));
            // Tier 4 reads index 3 of each list: 3 mounts are asked and 2 ravagers exist, so only
            // 2 mount entries are built.
            assertEquals(2, WaveComposition.buildDrops(4, rand).stream().flatMap(List::stream)
                    .filter(SpawnEntry::isMount).count());
            // Witches 3 x 1.5 = 4.5 rounds to 5.
            Config.WITCH_COUNT_MULTIPLIER.set(1.5);
            // These are the tier-4 counts with the witches' 3 scaled to 5 by rounding 4.5 up: 10 +
            // 6 + 5 + 3 + 3 + 2 = 29.
            assertEquals(10 + 6 + 5 + 3 + 3 + 2, WaveComposition.totalCount(4));
            // Ravagers, mounted or not, still total the configured 2 for tier 4.
            assertEquals(2, count(WaveComposition.buildDrops(4, rand)).get(EntityType.f_20518_));

            assertEquals(0, WaveComposition.captainCount(1));
            assertEquals(1, WaveComposition.captainCount(3));
            assertEquals(4, WaveComposition.captainCount(6));
            // Lowering tier 4's pillagers to 1 caps its captains at 1.
            Config.PILLAGER_COUNT_BY_TIER.set(List.of(2, 9, 9, 1, 19, 30));
            assertEquals(1, WaveComposition.captainCount(4), "never more captains than pillagers");

            // With only tiers 2 and 5 enabled, 0 leads to 2 and 3 to 5, and 6 gives -1 because no
            // enabled tier lies beyond it.
            Config.ENABLED_TIERS.set(List.of(2, 5));
            assertEquals(2, WaveComposition.nextEnabled(0));
            assertEquals(5, WaveComposition.nextEnabled(3));
            assertEquals(-1, WaveComposition.nextEnabled(6));
        }
    }

    /**
     * Returns the rider of the first mount entry across all drops; orElseThrow fails the test when
     * no mount was built.
     */
    private static EntityType<?> rider(List<List<SpawnEntry>> drops) {
        return drops.stream().flatMap(List::stream).filter(SpawnEntry::isMount)
                .findFirst().orElseThrow().rider();
    }
}

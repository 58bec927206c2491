/*
 * Checks IllagerPotions, which builds potion stacks and area clouds carrying a mark, and
 * IllagerFaction.allows, which decides from a harmful flag which entities an effect may land on.
 * The first test covers creation, marking and the harmful-mix rule. It then shows that harmful
 * effects pass only for the player, and beneficial ones only for a pillager, a vex and a villager
 * marked as a member; an unmarked villager and null pass neither. The second test feeds
 * deathPotion effect ids that are padded, blank, null, unknown or malformed, and checks which
 * effect and duration come back.
 */
package com.brivabex.assaultforce.faction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.TestWorld;
import com.brivabex.assaultforce.assault.MemberData;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;

import org.junit.jupiter.api.Test;

/** Job 12: marked potions and clouds, and the faction rule the potion mixins apply. */
class FactionPotionsTest {

    /**
     * Takes the first entry of PotionUtils.m_43547_ for the stack, so it needs at least one; on an
     * empty list get(0) throws.
     */
    static MobEffect effectOf(ItemStack stack) {
        return PotionUtils.m_43547_(stack).get(0).m_19544_();
    }

    @Test
    void markedPotionsAndCloudsHurtOnlyPlayersAndHelpOnlyTheIllagerSide() {
        try (TestWorld w = TestWorld.start()) {
            // The boolean picks the item: true gives Items.f_42739_ and false gives
            // Items.f_42736_. A requested 0 in the last argument comes back as 1, the floor the
            // assertion message names.
            ItemStack lingering = IllagerPotions.create(true, MobEffects.f_19614_, 1, 0);
            assertSame(Items.f_42739_, lingering.m_41720_());
            assertSame(Items.f_42736_, IllagerPotions.create(false, MobEffects.f_19614_, 1, 100).m_41720_());
            assertTrue(IllagerPotions.isMarked(lingering));
            assertEquals(1, PotionUtils.m_43547_(lingering).get(0).m_19557_(), "duration at least 1");
            // A stack given the same effect through PotionUtils but not built by IllagerPotions is
            // not marked. null is answered as unmarked rather than throwing.
            ItemStack vanilla = new ItemStack(Items.f_42736_);
            PotionUtils.m_43552_(vanilla, List.of(new MobEffectInstance(MobEffects.f_19614_, 100)));
            assertFalse(IllagerPotions.isMarked(vanilla));
            assertFalse(IllagerPotions.isMarked(null));

            // One harmful effect makes the mix harmful.
            MobEffectInstance regen = new MobEffectInstance(MobEffects.f_19605_, 100);
            // isHarmful becomes true as soon as any one effect is harmful, and an empty list
            // counts as not harmful.
            assertFalse(IllagerPotions.isHarmful(List.of(regen)));
            assertTrue(IllagerPotions.isHarmful(List.of(regen, new MobEffectInstance(MobEffects.f_19614_, 100))));
            assertFalse(IllagerPotions.isHarmful(List.of()));

            // A fresh cloud is unmarked. Marking it again with false switches the harmful flag
            // off, so the later call overrides the earlier one.
            AreaEffectCloud cloud = new AreaEffectCloud(w.level, 0, 64, 0);
            assertFalse(IllagerPotions.isMarkedCloud(cloud));
            IllagerPotions.markCloud(cloud, true);
            assertTrue(IllagerPotions.isMarkedCloud(cloud) && IllagerPotions.isHarmfulCloud(cloud));
            IllagerPotions.markCloud(cloud, false);
            assertFalse(IllagerPotions.isHarmfulCloud(cloud));

            // Harmful lands on players only; beneficial on raiders, vexes and members only.
            Villager member = EntityType.f_20492_.m_20615_(w.level);
            // Both villagers come from the same type; only the one flagged by MemberData.mark
            // joins the illager side.
            MemberData.mark(member, 1, 1, false, false, false);
            Villager villager = EntityType.f_20492_.m_20615_(w.level);
            var pillager = EntityType.f_20513_.m_20615_(w.level);
            var vex = EntityType.f_20491_.m_20615_(w.level);
            // The player accepts only harmful effects and each ally only beneficial ones, so for
            // either side allows is true for exactly one value of the flag.
            assertTrue(IllagerFaction.allows(w.player, true));
            assertFalse(IllagerFaction.allows(w.player, false));
            for (var ally : List.of(pillager, vex, member)) {
                assertTrue(IllagerFaction.allows(ally, false));
                assertFalse(IllagerFaction.allows(ally, true));
            }
            assertFalse(IllagerFaction.allows(villager, true) || IllagerFaction.allows(villager, false));
            assertFalse(IllagerFaction.allows(null, true) || IllagerFaction.allows(null, false));
        }
    }

    @Test
    void deathPotionIdFallbacksAndInstantDuration() {
        try (TestWorld w = TestWorld.start()) {
            // The id is matched after trimming surrounding spaces. Blank, null, unknown and
            // malformed ids all fall back to the effect passed last.
            assertSame(MobEffects.f_19614_, effectOf(IllagerPotions.deathPotion(" minecraft:poison ", 0, 200, MobEffects.f_19613_)));
            for (String bad : new String[] {"", "  ", null, "minecraft:no_such_effect", "Not An Id!"}) {
                assertSame(MobEffects.f_19613_, effectOf(IllagerPotions.deathPotion(bad, 0, 200, MobEffects.f_19613_)), bad);
            }
            // When the fallback is null as well, a null id yields MobEffects.f_19602_.
            assertSame(MobEffects.f_19602_, effectOf(IllagerPotions.deathPotion(null, 0, 200, null)));
            // A lasting effect keeps the 200 ticks asked for, while instant_damage comes back with
            // 1. Both stacks are marked, and the harm stack is Items.f_42736_, the item the
            // assertion message calls splash.
            ItemStack slow = IllagerPotions.deathPotion("minecraft:slowness", 1, 200, null);
            assertEquals(200, PotionUtils.m_43547_(slow).get(0).m_19557_());
            assertTrue(IllagerPotions.isMarked(slow));
            ItemStack harm = IllagerPotions.deathPotion("minecraft:instant_damage", 1, 200, null);
            assertEquals(1, PotionUtils.m_43547_(harm).get(0).m_19557_());
            assertSame(Items.f_42736_, harm.m_41720_(), "death potions splash");
        }
    }
}

/*
 * Spawns raiders through UnitFactory.spawn in a TestWorld and checks the kit each one gets: member
 * markers, attribute values, held items and armor, effects and goals by type. The static helpers
 * wrap the calls the tests repeat. spawn places one unit at a fixed point under wave id 7. goals,
 * enchantLevel and armorPieces turn a mob's state into the sets and counts the assertions compare.
 * The first test uses tier 6 with default config, while the second sets Config switches before
 * spawning so its tier-1 and tier-4 units show what each switch removes.
 */
package com.brivabex.assaultforce.assault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.TestWorld;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Job 4: the unit kit UnitFactory.spawn gives each type. */
class UnitFactoryTest {

    /**
     * Always spawns at (20.5, 64, 0.5) under wave id 7 and keeps only element 0 of the returned
     * list, which for a single SpawnEntry.of entry is the unit itself; the marker checks read 7
     * back as the wave id and the tier argument back as the tier.
     */
    static Raider spawn(TestWorld w, EntityType<? extends Raider> type, int tier, boolean captain, boolean elite) {
        return UnitFactory.spawn(w.level, SpawnEntry.of(type), new Vec3(20.5, 64, 0.5), 7, tier, true,
                false, captain, elite, null).get(0);
    }

    /**
     * Maps each goal wrapper to the simple class name of the goal it holds, so assertions match by
     * name; collecting into a set means two goals of one class show as a single name.
     */
    static Set<String> goals(Mob m) {
        return m.f_21345_.m_148105_().stream().map(g -> g.m_26015_().getClass().getSimpleName())
                .collect(Collectors.toSet());
    }

    /**
     * Reads "lvl" from entry 0 of the stack's "Enchantments" list, so only the first enchantment
     * counts; a stack failing the first check gives 0, which the low-tier test expects for an
     * unenchanted weapon.
     */
    static int enchantLevel(ItemStack s) {
        return s.m_41782_() ? s.m_41783_().m_128437_("Enchantments", 10).m_128728_(0).m_128448_("lvl") : 0;
    }

    /**
     * Counts the four armor slots holding a non-empty item other than the raid banner item, so a
     * banner worn on the head is not counted as armor.
     */
    static long armorPieces(Mob m) {
        return List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET).stream()
                .filter(s -> !m.m_6844_(s).m_41619_() && m.m_6844_(s).m_41720_() != Raid.m_37779_().m_41720_())
                .count();
    }

    @Test
    void spawnGivesEachTypeItsTierSixKit() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1); // the manager boots (and purges leftover members) first
            // A mount entry yields two raiders, the mount at index 0 and its rider at index 1; the
            // pairing checks below rely on that order, expecting the rider's vehicle to be the
            // mount and the mount's order value to be lower.
            List<Raider> pair = UnitFactory.spawn(w.level, SpawnEntry.mount(EntityType.f_20518_, EntityType.f_20568_),
                    new Vec3(20.5, 64, 0.5), 7, 6, true, false, false, false, null);
            Raider ravager = pair.get(0), evoker = pair.get(1);
            Raider captain = spawn(w, EntityType.f_20513_, 6, true, true);
            Raider vindicator = spawn(w, EntityType.f_20493_, 6, false, false);
            Raider witch = spawn(w, EntityType.f_20495_, 6, false, false);
            Raider illusioner = spawn(w, EntityType.f_20459_, 6, false, false);

            // markers
            assertTrue(MemberData.isMember(evoker) && MemberData.isHostile(evoker) && !MemberData.isCaptain(evoker));
            assertEquals(7, MemberData.waveId(evoker));
            assertEquals(6, MemberData.tier(evoker));
            assertTrue(MemberData.isCaptain(captain) && captain.m_33067_());
            assertFalse(MemberData.isStaleFromOtherSession(captain));
            assertSame(ravager, evoker.m_20202_());
            assertTrue(MemberData.order(ravager) < MemberData.order(evoker));
            assertTrue(vindicator.m_21532_());

            // attributes: tier 6 health x1.5 and +6 armor, elite +40 / +8, then per type
            assertEquals(36.0, vindicator.m_21233_(), 1e-6);
            assertEquals(36.0, vindicator.m_21223_(), 1e-6, "spawns at full health");
            // The elite bonus is added before the tier multiplier: (24 + 40) x 1.5 = 96, not 24 x
            // 1.5 + 40 = 76.
            assertEquals((24.0 + 40.0) * 1.5, captain.m_21223_(), 1e-6);
            // 14 matches the tier-6 +6 plus the elite +8 from the comment above.
            assertEquals(14.0, captain.m_21133_(Attributes.f_22284_), 1e-6);
            assertEquals(64.0, captain.m_21133_(Attributes.f_22277_), 1e-6);
            assertEquals(0.525, vindicator.m_21133_(Attributes.f_22279_), 1e-6);
            assertEquals(18.0, vindicator.m_21133_(Attributes.f_22277_), 1e-6);
            assertEquals(0.45, ravager.m_21133_(Attributes.f_22279_), 1e-6);
            assertEquals(26.0, witch.m_21133_(Attributes.f_22277_), 1e-6);
            // The illusioner's value is expected at 1.78 times the vindicator's 18, that is 32.04.
            assertEquals(18.0 * 1.78, illusioner.m_21133_(Attributes.f_22277_), 1e-6);
            assertTrue(captain.m_8077_() && captain.m_20151_(), "elite captain is named");

            // weapons, armor, banner, totem
            assertEquals(Items.f_42717_, captain.m_21205_().m_41720_());
            assertEquals(3, enchantLevel(captain.m_21205_()));
            assertEquals(Items.f_42386_, vindicator.m_21205_().m_41720_());
            assertEquals(3, enchantLevel(vindicator.m_21205_()));
            assertEquals(0.0F, vindicator.m_21519_(EquipmentSlot.MAINHAND));
            assertEquals(2, armorPieces(vindicator));
            assertEquals(1, armorPieces(captain));
            assertEquals(0, armorPieces(witch));
            // The banner takes the head slot, which armorPieces skips, so the captain's one
            // counted piece comes from another slot.
            assertEquals(Raid.m_37779_().m_41720_(), captain.m_6844_(EquipmentSlot.HEAD).m_41720_(), "banner on the head");
            assertEquals(2.0F, captain.m_21519_(EquipmentSlot.HEAD));
            assertEquals(Items.f_42747_, evoker.m_21206_().m_41720_(), "evoker totem chance is 1.0");
            assertTrue(witch.m_21206_().m_41619_());

            // effects
            assertTrue(witch.m_21023_(MobEffects.f_19591_));
            // The amplifier is zero-based, as the low-tier test ties 1 to level II, so 2 here
            // means level III.
            assertEquals(2, witch.m_21124_(MobEffects.f_19603_).m_19564_());

            // goals by type
            Set<String> shared = Set.of("ClimbGoal", "SmartJumpGoal", "ApproachGoal", "ManualCelebrateGoal");
            for (Raider r : List.of(ravager, evoker, captain, vindicator, witch, illusioner)) {
                Set<String> g = goals(r);
                assertTrue(g.containsAll(shared), g::toString);
                assertFalse(g.contains("RandomStrollGoal"), g::toString);
                assertEquals(r != ravager, g.contains("WaterAvoidingRandomStrollGoal"));
            }
            Set<String> p = goals(captain);
            assertTrue(p.containsAll(Set.of("PillagerLobGoal", "KeepDistanceGoal", "RangedCrossbowAttackGoal")));
            assertFalse(p.contains("HoldGroundAttackGoal"));
            // Finds the first RangedCrossbowAttackGoal and reads its attackRadius; without one,
            // orElse gives 0.0F, so a missing goal fails the comparison instead of throwing.
            assertEquals(16.0F, captain.f_21345_.m_148105_().stream().map(g -> g.m_26015_())
                    .filter(g -> g instanceof net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal<?>)
                    .map(g -> ((net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal<?>) g).attackRadius())
                    .findFirst().orElse(0.0F));
            assertTrue(goals(vindicator).containsAll(
                    Set.of("EngineerGoal", "BreakDoorGoal", "RemoveBlockGoal", "VindicatorGuardGoal")));
            assertTrue(goals(witch).contains("WitchPotionGoal"));
            assertFalse(goals(witch).contains("RangedAttackGoal"));
            Set<String> e = goals(evoker);
            assertTrue(e.containsAll(Set.of("KeepDistanceGoal", "EvokerFangsGoal", "EvokerGuardianGoal", "EvokerSummonGoal")));
            // No evoker goal name may end in "SpellGoal" or equal "AvoidEntityGoal"; on failure
            // the message prints the whole set.
            assertTrue(e.stream().noneMatch(n -> n.endsWith("SpellGoal") || n.equals("AvoidEntityGoal")), e::toString);
            Set<String> i = goals(illusioner);
            assertTrue(i.containsAll(Set.of("IllusionerDebuffGoal", "IllusionerAvoidGoal")));
            assertFalse(i.contains("IllusionerBlindnessSpellGoal"));
        }
    }

    @Test
    void lowTiersAndSwitchesTrimTheKit() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            // Every switch is set after the boot tick and before any spawn, so all three units are
            // built under the changed values; the captain and first vindicator use tier 1, the
            // last vindicator tier 4.
            Config.NO_FALL_DAMAGE.set(false);
            Config.CAPTAIN_BANNER_CHANCE.set(0.0);
            Config.PILLAGER_KITE_ENABLED.set(false);
            Config.DIG_TO_PLAYER.set(false);
            Config.VINDICATOR_GUARD_ENABLED.set(false);
            // A chance of 1.0 makes the Sharpness II roll always hit, lifting the tier-1
            // vindicator's weapon from 0 to 2 while the captain's stays at 0.
            Config.VINDICATOR_SHARPNESS2_CHANCE.set(1.0);
            // Four pieces are asked for, yet the captain counts 3 because its head slot stays
            // empty even with no banner rolled.
            Config.PILLAGER_ARMOR_PIECES.set(4);
            Raider captain = spawn(w, EntityType.f_20513_, 1, true, false);
            Raider vindicator = spawn(w, EntityType.f_20493_, 1, false, false);
            Raider tier4 = spawn(w, EntityType.f_20493_, 4, false, false);

            assertNull(captain.m_21124_(MobEffects.f_19603_));
            assertFalse(captain.m_21023_(MobEffects.f_19591_));
            assertEquals(1, tier4.m_21124_(MobEffects.f_19603_).m_19564_(), "Jump Boost II from jumpBoostTier");
            // At tier 1 and without the elite bonus the captain keeps 24, the same base the tier-6
            // test scales by 1.5.
            assertEquals(24.0, captain.m_21233_(), 1e-6);
            assertEquals(0, enchantLevel(captain.m_21205_()));
            assertEquals(2, enchantLevel(vindicator.m_21205_()), "the Sharpness II roll lifts tier 1's 0");
            assertTrue(captain.m_6844_(EquipmentSlot.HEAD).m_41619_(), "captain head stays free, no banner rolled");
            assertEquals(3, armorPieces(captain), "four pieces, but a captain's head is kept free");
            // Each of the three disabled switches shows up as a goal the unit lacks.
            assertFalse(goals(captain).contains("KeepDistanceGoal"));
            assertFalse(goals(vindicator).contains("RemoveBlockGoal"));
            assertFalse(goals(vindicator).contains("VindicatorGuardGoal"));
        }
    }
}

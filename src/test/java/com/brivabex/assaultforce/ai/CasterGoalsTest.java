/*
 * Drives the casters' goals in a TestWorld that is advanced tick by tick. Each unit comes from
 * MovementGoalsTest.unit, so it is already a wave-1 member of the given tier. Each test first sets
 * the Config values that fix the counts and timings it expects. It then ticks a counted number of
 * times and checks effects, summoned entities, health and distances. Summoned entities are found
 * with the all helper, which searches one fixed box around the origin.
 */
package com.brivabex.assaultforce.ai;

import static com.brivabex.assaultforce.ai.MovementGoalsTest.unit;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.TestWorld;
import com.brivabex.assaultforce.assault.MemberData;
import com.brivabex.assaultforce.assault.UnitFactory;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Job 11: the witch's potions and the evoker's and illusioner's spells. */
class CasterGoalsTest {

    /**
     * Searches from -64 to 64 on x and z and from 0 to 300 in height, and accepts every entity, so
     * an entity summoned outside that box is not counted.
     */
    static <T extends Entity> List<T> all(TestWorld w, Class<T> type) {
        return w.level.m_6443_(type, new AABB(-64, 0, -64, 64, 300, 64), e -> true);
    }

    @Test
    void witchBuffsAnAllyFirstThenPoisonsItsTarget() {
        try (TestWorld w = TestWorld.start()) {
            // One tick before any unit is spawned, as in every test here, so the manager has
            // booted when the unit helper hands the unit to its wave.
            w.tick(1);
            Config.WITCH_INACCURACY.set(0.0); // a straight throw; 7 blocks out its arc comes down on the target
            Raider witch = unit(w, EntityType.f_20495_, 2, true, 7.5, 0.5);
            Raider ally = unit(w, EntityType.f_20513_, 2, true, 7.5, 7.5);
            witch.m_6710_(w.player);
            // Twenty-five ticks are enough for the first throw, and it goes to the ally rather
            // than the target, since no debuff is on the player yet.
            w.tick(25);
            assertTrue(ally.m_21023_(MobEffects.f_19607_), "fire resistance, the first missing buff");
            assertFalse(w.player.m_21023_(MobEffects.f_19614_));
            w.tick(30); // attackIntervalTicks 30, the support scan waits 40
            // At 55 ticks the 30-tick attack interval has passed, so the debuff throw has landed
            // on the player.
            assertEquals(2, w.player.m_21124_(MobEffects.f_19614_).m_19564_(), "poison, the first debuff");
        }
    }

    @Test
    void evokerFangsLineUpToTheTargetAndBiteForTheConfiguredDamage() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            // With this summon setting the assertions count only the fangs; the vex test below
            // shows what the same value does to summons.
            Config.EVOKER_SUMMON_COUNT.set(0);
            Raider evoker = unit(w, EntityType.f_20568_, 2, true, 6.5, 0.5);
            evoker.m_6710_(w.player);
            w.tick(1);
            List<EvokerFangs> fangs = all(w, EvokerFangs.class);
            // One cast, seen a single tick after targeting, gives exactly 16 fangs, and each of
            // them is owned by the caster.
            assertEquals(16, fangs.size());
            assertTrue(fangs.stream().allMatch(f -> f.m_19749_() == evoker));
            w.tick(20);
            // The 1e-4 tolerance against 20 minus one fang's damage means the whole line took off
            // exactly one bite, not one per fang.
            assertEquals(20.0F - Config.EVOKER_FANG_DAMAGE.get().floatValue(), w.player.m_21223_(), 1e-4);
        }
    }

    @Test
    void evokerSummonsVexesAsMembersOfItsWaveMoreWhenNear() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            Config.EVOKER_SUMMON_COUNT.set(0); // a random 1..8 vex limit caps each count; far summons none
            Raider far = unit(w, EntityType.f_20568_, 3, true, 8.5, 0.5);
            Raider near = unit(w, EntityType.f_20568_, 3, true, 0.5, 4.5);
            far.m_6710_(w.player);
            near.m_6710_(w.player);
            w.tick(1);
            List<Vex> vexes = all(w, Vex.class);
            // The size check keeps allMatch from passing on an empty list, so at least one vex
            // must exist and the caster at x 8.5 summons none.
            assertTrue(vexes.stream().allMatch(v -> v.m_19749_() == near) && !vexes.isEmpty());
            for (Vex v : vexes) {
                // Each vex joins the summoner's wave as a hostile member rather than a free vex,
                // takes its wave id 1 and tier 3, and shares its target.
                assertTrue(MemberData.isMember(v) && MemberData.isHostile(v) && !MemberData.isFreeVex(v));
                assertEquals(1, MemberData.waveId(v));
                assertEquals(3, MemberData.tier(v));
                assertSame(w.player, v.m_5448_());
            }
        }
    }

    @Test
    void evokerKeepsAtMostEightVexesNearIt() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            // A count of 16 is above the cap of 8, and with a 20-tick interval every 20-tick step
            // below allows a cast, giving ten chances to break the cap.
            Config.EVOKER_SUMMON_COUNT.set(16);
            Config.EVOKER_SUMMON_INTERVAL_TICKS.set(20);
            unit(w, EntityType.f_20568_, 3, true, 8.5, 0.5).m_6710_(w.player);
            for (int i = 0; i < 10; i++) {
                // Health is reset every round so the target is still alive at each cast.
                w.player.m_21153_(20.0F); // a living target for every cast
                w.tick(20);
                assertTrue(all(w, Vex.class).size() <= 8, "vexes: " + all(w, Vex.class).size());
            }
        }
    }

    @Test
    void evokerCallsGuardiansWhenTouchedAndKeepsItsDistance() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            // Three guardians per call, with a 20-tick cooldown between calls.
            Config.EVOKER_GUARDIAN_COUNT.set(3);
            Config.EVOKER_GUARDIAN_COOLDOWN_TICKS.set(20);
            Raider evoker = unit(w, EntityType.f_20568_, 4, true, 2.0, 0.5);
            evoker.m_6710_(w.player);
            w.tick(1);
            List<Vindicator> guards = all(w, Vindicator.class);
            // The first tick after targeting brings exactly the configured 3, all of them
            // vindicators tied to the evoker by UUID.
            assertEquals(3, guards.size());
            for (Vindicator g : guards) {
                assertEquals(evoker.m_20148_(), MemberData.guardianOwner(g));
                assertTrue(MemberData.isSummonedGuard(g) && MemberData.isHostile(g));
                assertEquals(4, MemberData.tier(g));
                assertEquals(Items.f_42386_, g.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
                assertSame(w.player, g.m_5448_());
            }
            // After 14 more ticks the fang ring has bitten the player but left every guard at full
            // health, and the evoker has opened a gap of more than 6 blocks.
            w.tick(14);
            for (Vindicator g : guards) assertEquals(g.m_21233_(), g.m_21223_(), "ring fangs spare the guards");
            assertTrue(w.player.m_21223_() <= 20.0F - Config.EVOKER_FANG_DAMAGE.get(), "and bite the player");
            assertTrue(evoker.m_20270_(w.player) > 6, "backed off: " + evoker.m_20270_(w.player));
            w.player.m_6021_(evoker.m_20185_() + 1, 64, evoker.m_20189_());
            w.tick(1);
            // Only 15 ticks have passed since the first call, fewer than the cooldown of 20, so
            // touching it again brings no guards.
            assertEquals(3, all(w, Vindicator.class).size(), "cooldown");
            w.tick(10);
            w.player.m_6021_(evoker.m_20185_() + 1, 64, evoker.m_20189_());
            // Twenty-six ticks after the first call the cooldown has passed, but only one guard is
            // added, which the cap of 4 alive explains.
            w.tick(1);
            assertEquals(4, all(w, Vindicator.class).size(), "only the room under guardianMaxAlive 4");
            // guards leave with their evoker's wave only
            assertEquals(0, UnitFactory.discardWaveGuards(w.level, 2));
            assertEquals(4, UnitFactory.discardWaveGuards(w.level, 1));
        }
    }

    @Test
    void illusionerCastsEachDebuffOnceAnIntervalAndRecordsIt() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            // Interval of 20 ticks between the illusioner's casts.
            Config.ILLUSIONER_DEBUFF_INTERVAL_TICKS.set(20);
            Raider ill = unit(w, EntityType.f_20459_, 3, true, 10.5, 0.5);
            ill.m_6710_(w.player);
            assertNull(MemberData.lastDebuff(ill));
            w.tick(1);
            assertTrue(w.player.m_21023_(MobEffects.f_19610_), "blindness first");
            assertEquals("minecraft:blindness", MemberData.lastDebuff(ill));
            // The recorded time is the game time of the tick that cast, read straight after that
            // single tick.
            assertEquals(w.level.m_46467_(), MemberData.lastDebuffTime(ill));
            w.tick(15);
            assertFalse(w.player.m_21023_(MobEffects.f_19597_), "waits out the interval");
            // The second cast comes 25 ticks after the first, past the 20-tick interval that 15
            // ticks had not reached.
            w.tick(10);
            assertTrue(w.player.m_21023_(MobEffects.f_19597_));
            assertEquals("minecraft:slowness", MemberData.lastDebuff(ill));
        }
    }

    @Test
    void illusionerWalksAwayFromAFullyDebuffedTarget() {
        try (TestWorld w = TestWorld.start()) {
            w.tick(1);
            Raider ill = unit(w, EntityType.f_20459_, 3, true, 5.5, 0.5);
            ill.m_6710_(w.player);
            // With its own casting off, the unit can't complete the set itself, so the test
            // controls which effects the target carries.
            Config.ILLUSIONER_DEBUFF_ENABLED.set(false);
            w.player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 400, 0));
            w.tick(5);
            assertTrue(ill.m_20270_(w.player) < 5.5, "holds its ground until the set is complete");
            // Adding the second effect completes the set the illusioner checks, and within 20
            // ticks it is more than 9 blocks away.
            w.player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 400, 0));
            w.tick(20);
            assertTrue(ill.m_20270_(w.player) > 9, "walked away: " + ill.m_20270_(w.player));
        }
    }
}

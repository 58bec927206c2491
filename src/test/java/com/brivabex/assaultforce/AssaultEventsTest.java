/*
 * Checks the member rules that run through Forge events, all in fresh test worlds: a non-hostile
 * member refuses to target the player until that player hurts it, a member evoker's fangs deal the
 * configured damage, members of tier 6 and up drop type-specific potions on death, a pillager's
 * miss streak switches it to lob mode, Hero of the Village can be suppressed, and members from
 * another server session are refused on load or purged at boot. Members are tagged through
 * MemberData.mark in the member helper. The tests drive events by adding entities, dealing damage
 * and ticking the server, then read the outcome back through MemberData and the world. Config
 * values set mid-test are reset by the config reload in the next TestWorld.start.
 */
package com.brivabex.assaultforce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.assault.MemberData;
import com.brivabex.assaultforce.faction.IllagerPotions;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import org.junit.jupiter.api.Test;

/** Job 10: the member rules the mod hangs on Forge events. */
class AssaultEventsTest {

    /**
     * Spawns a mob of the given type at (x, the player's y, 0.5). Tier 0 leaves it unmarked, so it
     * acts as a non-member; any positive tier marks it as a member with the given hostility.
     */
    static <T extends Mob> T member(TestWorld w, EntityType<T> type, int tier, boolean hostile, double x) {
        T mob = type.m_20615_(w.level);
        mob.m_7678_(x, w.player.m_20186_(), 0.5, 0, 0);
        if (tier > 0) MemberData.mark(mob, 0, tier, hostile, false, false);
        w.level.m_7967_(mob);
        return mob;
    }

    static List<ThrownPotion> potionsAt(TestWorld w, Mob mob) {
        // Looks for thrown potions in a box around the mob's bounding box, which is where its
        // death potions are expected to appear.
        return w.level.m_45976_(ThrownPotion.class, mob.m_20191_().m_82400_(1));
    }

    @Test
    void hurtTargetFangsDeathPotionsMissStreakAndHeroSuppression() {
        // Try-with-resources closes the world even when an assertion fails, so the stop event is
        // always posted.
        try (TestWorld w = TestWorld.start()) {
            // This tick runs before any member exists, so the boot purge of leftovers, shown in
            // the second test, has already happened and spares the members created below.
            w.tick(1);
            // A non-hostile member never targets a player, until it is hurt.
            Pillager p = member(w, EntityType.f_20513_, 1, false, 10);
            Mob villager = member(w, EntityType.f_20492_, 0, false, 12);
            p.m_6710_(w.player);
            assertNull(p.m_5448_());
            p.m_6710_(villager);
            assertSame(villager, p.m_5448_(), "other targets stay allowed");
            // Damage whose source is the player marks the member hostile, and after that,
            // targeting the player is allowed.
            p.m_6469_(new DamageSource("player", w.player), 1);
            assertTrue(MemberData.isHostile(p));
            p.m_6710_(w.player);
            assertSame(w.player, p.m_5448_());

            // Evoker fangs of a member deal fangDamage; other fangs keep their own damage.
            Config.EVOKER_FANG_DAMAGE.set(2.5);
            Mob evoker = member(w, EntityType.f_20568_, 6, true, 20);
            Mob plain = member(w, EntityType.f_20568_, 0, false, 24);
            float hp = w.player.m_21223_();
            w.level.m_7967_(new EvokerFangs(w.level, 0.5, w.player.m_20186_(), 0.5, 0, 0, evoker));
            w.tick(1);
            assertEquals(hp - 2.5F, w.player.m_21223_(), 1e-4);
            w.level.m_7967_(new EvokerFangs(w.level, 0.5, w.player.m_20186_(), 0.5, 0, 0, plain));
            w.tick(1);
            assertEquals(hp - 2.5F - EvokerFangs.DAMAGE, w.player.m_21223_(), 1e-4);

            // Death potions: by type, from minTier (6) up, marked for the faction filter.
            Mob vindicator = member(w, EntityType.f_20493_, 6, true, 30);
            Mob low = member(w, EntityType.f_20513_, 5, true, 35);
            Mob witch = member(w, EntityType.f_20495_, 6, true, 40);
            vindicator.m_6074_();
            low.m_6074_();
            witch.m_6074_();
            List<ThrownPotion> vp = potionsAt(w, vindicator);
            assertEquals(1, vp.size());
            assertTrue(IllagerPotions.isMarked(vp.get(0).m_7846_()));
            MobEffectInstance poison = PotionUtils.m_43547_(vp.get(0).m_7846_()).get(0);
            assertSame(MobEffects.f_19614_, poison.m_19544_());
            assertEquals(2, poison.m_19564_());
            assertEquals(0, potionsAt(w, low).size(), "below minTier");
            MobEffectInstance harm = PotionUtils.m_43547_(potionsAt(w, witch).get(0).m_7846_()).get(0);
            assertSame(MobEffects.f_19602_, harm.m_19544_());
            assertEquals(1, harm.m_19557_(), "instant effect");

            // Pillager misses: 3 unanswered shots switch to lob mode; a hit resets the streak.
            Pillager shooter = member(w, EntityType.f_20513_, 3, true, 50);
            w.level.m_7967_(new Arrow(w.level, shooter));
            w.level.m_7967_(new Arrow(w.level, shooter));
            // Two arrows with no hit leave a streak of 2.
            assertEquals(2, MemberData.missStreak(shooter));
            // Damage from one of the shooter's own arrows counts as a hit and clears the streak.
            w.player.m_6469_(new DamageSource("arrow", new Arrow(w.level, shooter), shooter), 1);
            assertEquals(0, MemberData.missStreak(shooter));
            // Three misses switch the shooter to lob mode. now is read with no tick in between, so
            // lobUntil must equal that game time plus the configured duration.
            for (int i = 0; i < 3; i++) w.level.m_7967_(new Arrow(w.level, shooter));
            long now = w.level.m_46467_();
            assertEquals(now + Config.PILLAGER_LOB_DURATION_TICKS.get(), MemberData.lobUntil(shooter));
            w.level.m_7967_(new Arrow(w.level, shooter));
            assertEquals(0, MemberData.missStreak(shooter), "shots in lob mode are not counted");

            // Hero of the Village suppression denies only that effect.
            assertTrue(w.player.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 100)));
            w.player.m_21195_(MobEffects.f_19595_);
            Config.SUPPRESS_VILLAGE_GIFT.set(true);
            // With suppression on, only Hero of the Village is refused; the next line shows that a
            // different effect is still accepted.
            assertFalse(w.player.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 100)));
            assertTrue(w.player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100)));
        }
    }

    /**
     * Attaches p to the level and posts a join event flagged as loaded from disk. The result is
     * true when the event was canceled, meaning the mob was refused.
     */
    static boolean refusedFromDisk(Pillager p, Level level) {
        p.setLevel(level);
        return MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(p, level, true));
    }

    @Test
    void staleMembersRefusedOnJoinAndLeftoversPurgedAtBoot() {
        Pillager old;
        long oldSession;
        try (TestWorld a = TestWorld.start()) {
            // old is created and tagged in the first server, so it carries that server's session,
            // which is different from the second one.
            old = member(a, EntityType.f_20513_, 2, false, 10);
            oldSession = MemberData.sessionOf(a.server);
        }
        try (TestWorld w = TestWorld.start()) {
            long session = MemberData.sessionOf(w.server);
            // The session is nonzero, stays the same on repeated calls, differs between servers,
            // and is 0 for a null server.
            assertNotEquals(0L, session);
            assertEquals(session, MemberData.sessionOf(w.server));
            assertNotEquals(oldSession, session);
            assertEquals(0L, MemberData.sessionOf(null));

            assertTrue(refusedFromDisk(old, w.level), "member of another session");
            // With the from-disk flag false, the join is not checked at all, so even a stale
            // member gets in.
            assertFalse(MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(old, w.level, false)),
                    "only entities loaded from disk are checked");
            Pillager current = member(w, EntityType.f_20513_, 2, false, 12);
            assertFalse(refusedFromDisk(current, w.level));
            // Removing only the session key from a marked member makes it untagged, and an
            // untagged member is refused.
            current.getPersistentData().m_128473_(MemberData.KEY_SESSION);
            assertTrue(refusedFromDisk(current, w.level), "untagged member");
            Pillager stranger = member(w, EntityType.f_20513_, 0, false, 14);
            assertFalse(refusedFromDisk(stranger, w.level), "not a member");

            // Members already in the world at the manager's first tick are purged; others stay.
            Pillager leftover = member(w, EntityType.f_20513_, 2, false, 16);
            w.tick(1);
            assertTrue(leftover.m_213877_());
            assertFalse(stranger.m_213877_());
            Pillager fresh = member(w, EntityType.f_20513_, 2, false, 18);
            w.tick(1);
            assertFalse(fresh.m_213877_(), "purged once, at boot");
        }
    }
}

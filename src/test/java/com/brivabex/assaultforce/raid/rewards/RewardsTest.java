/*
 * Covers the hero reward for cleared tiers and the victory gift, using GuerrillaTest.clearWave to
 * clear a wave of the given tier and its received helper to look for a translated message. The
 * first test checks the reward's strength and length per tier, the 64-block share radius and the
 * MID_TIER_REWARD_ENABLED switch. The second drives villager deliveries tick by tick through the
 * interval, the per-villager maximum and the window's end. The third checks VictoryGift's unlock
 * and window rules directly.
 */
package com.brivabex.assaultforce.raid.rewards;

import static com.brivabex.assaultforce.assault.GuerrillaTest.clearWave;
import static com.brivabex.assaultforce.assault.GuerrillaTest.received;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.TestWorld;
import com.brivabex.assaultforce.assault.AssaultManager;
import com.brivabex.assaultforce.assault.AssaultManagers;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;

import org.junit.jupiter.api.Test;

/** Jobs 8 and 9: hero rewards for cleared tiers, the victory gift and its window. */
class RewardsTest {

    /**
     * Puts the villager at the player's height with z 3 and adds it to the level, so it takes part
     * in the ticks.
     */
    static Villager villager(TestWorld w, double x) {
        Villager v = EntityType.f_20492_.m_20615_(w.level);
        v.m_7678_(x, w.player.m_20186_(), 3, 0, 0);
        w.level.m_7967_(v);
        return v;
    }

    /**
     * Looks in the villager's box grown by 4 and counts only the ItemEntity objects that hold an
     * item.
     */
    static int items(TestWorld w, Villager v) {
        // each tossed gift holds its item
        return (int) w.level.m_45976_(ItemEntity.class, v.m_20191_().m_82400_(4)).stream()
                .filter(e -> !e.m_32055_().m_41619_()).count();
    }

    @Test
    void clearedTiersGrantHeroSharedWithin64Blocks() throws Exception {
        try (TestWorld w = TestWorld.start()) {
            double y = w.player.m_20186_();
            // The assertion text calls Near exactly 64 blocks away, and it shares the reward. Far
            // stands half a block further on the other side and gets nothing.
            ServerPlayer near = w.server.addPlayer(w.level, "Near", 64.5, y, 0.5);
            ServerPlayer far = w.server.addPlayer(w.level, "Far", -64.0, y, 0.5);
            clearWave(w, 3);
            MobEffectInstance mid = w.player.m_21124_(MobEffects.f_19595_);
            assertEquals(0, mid.m_19564_(), "T3: mid level 1");
            // T3 yields 0 (the message's level 1) for up to 6000 ticks, which is 300 s at 20 ticks
            // a second; the lower bound allows for ticks spent clearing the wave. T4 then yields 2
            // for about 600 s.
            assertTrue(mid.m_19557_() > 5900 && mid.m_19557_() <= 6000, "300 s");
            assertEquals(0, near.m_21124_(MobEffects.f_19595_).m_19564_(), "exactly 64 blocks shares");
            assertNull(far.m_21124_(MobEffects.f_19595_));
            clearWave(w, 4);
            MobEffectInstance high = w.player.m_21124_(MobEffects.f_19595_);
            assertEquals(2, high.m_19564_(), "T4: high level 3");
            assertTrue(high.m_19557_() > 11900, "600 s");
            // Switched off: a cleared tier gives nothing.
            Config.MID_TIER_REWARD_ENABLED.set(false);
            // The T4 effect is removed first, so the null check can only pass if clearing T2 added
            // nothing. The tier counter still advances to 3.
            w.player.m_21195_(MobEffects.f_19595_);
            clearWave(w, 2);
            assertNull(w.player.m_21124_(MobEffects.f_19595_));
            assertEquals(3, AssaultManagers.peek(w.level).tier());
        }
    }

    @Test
    void villagersTossItemsByIntervalAndMaximumUntilTheWindowExpires() throws Exception {
        try (TestWorld w = TestWorld.start()) {
            // A 1-second interval means 20 ticks between gifts, with at most 2 gifts per villager.
            // The sleeping villager and the baby are the two special cases checked below.
            Config.GIFT_INTERVAL_SECONDS.set(1);
            Config.GIFT_MAX_PER_VILLAGER.set(2);
            Villager v = villager(w, 3);
            Villager sleeper = villager(w, 20);
            sleeper.m_5802_(sleeper.m_20183_());
            Villager baby = villager(w, -20);
            baby.m_6863_(true);
            // The 30 ticks before the unlock must produce nothing.
            w.tick(30);
            assertEquals(0, items(w, v), "locked before a victory");
            w.run("assault gift unlock");
            // The first 20 ticks after unlock only schedule a delivery, and the first item appears
            // within the next 3.
            w.tick(20);
            assertEquals(0, items(w, v), "first contact only schedules");
            // A tick or two of slack: a draw of air is retried on the next tick.
            w.tick(3);
            assertEquals(1, items(w, v));
            assertEquals(1, VictoryGift.deliveryCount(v));
            assertFalse(sleeper.m_5803_(), "woken to deliver");
            // 17 more ticks keep the count at 1, and 6 after that bring the second gift. The 60
            // further ticks show the cap of 2 holding.
            w.tick(17);
            assertEquals(1, VictoryGift.deliveryCount(v), "20 ticks apart");
            w.tick(6);
            assertEquals(2, VictoryGift.deliveryCount(v));
            w.tick(60);
            assertEquals(2, VictoryGift.deliveryCount(v), "maximum of 2");
            assertEquals(0, VictoryGift.deliveryCount(baby));

            // The window closes: one broadcast, and no more gifts.
            AssaultManager man = AssaultManagers.peek(w.level);
            // Forces the window to end 5 ticks from now. In the 60 ticks that follow, the villager
            // spawned at x 8 gets nothing and exactly one expiry message reaches the player.
            man.state().giftWindowEnd = w.level.m_46467_() + 5;
            Villager late = villager(w, 8);
            w.tick(60);
            assertFalse(VictoryGift.isUnlocked(w.level));
            assertEquals(0, VictoryGift.deliveryCount(late));
            assertEquals(1, w.player.getReceivedMessages().stream()
                    .filter(c -> c instanceof MutableComponent m
                            && "assaultforce.reward.gift.expired".equals(m.getKey())).count());
        }
    }

    @Test
    void unlockWindowRules() {
        try (TestWorld w = TestWorld.start()) {
            // Before any win the window reports -1. The first unlock returns true and opens 10 *
            // 1200 = 12000 ticks, which is 10 minutes at 1200 ticks a minute. A later unlock
            // returns false but resets the window to full.
            assertFalse(VictoryGift.hasEverWon(w.level));
            assertEquals(-1L, VictoryGift.windowTicksLeft(w.level));
            assertTrue(VictoryGift.unlock(w.level), "first unlock");
            assertEquals(10 * 1200L, VictoryGift.windowTicksLeft(w.level));
            w.tick(100);
            assertFalse(VictoryGift.unlock(w.level), "reopened, not first");
            assertEquals(10 * 1200L, VictoryGift.windowTicksLeft(w.level), "reopened in full");
            // Gifts switched off: still won, but not unlocked.
            Config.GIFT_ENABLED.set(false);
            // With GIFT_ENABLED off, isUnlocked is false while hasEverWon stays true, so the
            // switch hides the gift without erasing the win.
            assertFalse(VictoryGift.isUnlocked(w.level));
            assertTrue(VictoryGift.hasEverWon(w.level));
            // A zero window never closes and is never announced as expired.
            Config.GIFT_ENABLED.set(true);
            Config.GIFT_ACTIVE_WINDOW_MINUTES.set(0);
            VictoryGift.unlock(w.level);
            // windowTicksLeft reports Long.MAX_VALUE for a 0-minute window. The jump of 10,000,000
            // ticks then checks it: that would close any finite window under about 8333 minutes.
            assertEquals(Long.MAX_VALUE, VictoryGift.windowTicksLeft(w.level));
            w.level.setGameTime(w.level.m_46467_() + 10_000_000L);
            w.tick(1);
            assertTrue(VictoryGift.isUnlocked(w.level));
            assertFalse(received(w, "assaultforce.reward.gift.expired"));
        }
    }
}

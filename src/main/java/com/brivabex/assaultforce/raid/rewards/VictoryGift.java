/*
 * After a siege victory, adult villagers drop one random registry item next to themselves at
 * intervals while a time window is open. unlock and forceUnlock set the victory flag and the
 * window end on the level's AssaultManager state and mark it dirty; isUnlocked, hasEverWon and
 * windowTicksLeft read that state. villagerTick runs for each villager on the server: on first
 * contact it only schedules a tick, and once that tick arrives it calls deliver, which drops the
 * item, raises the count and schedules the next drop.
 */
package com.brivabex.assaultforce.raid.rewards;

import com.brivabex.assaultforce.AssaultForce;
import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.assault.AssaultManager;
import com.brivabex.assaultforce.assault.AssaultManagers;
import com.brivabex.assaultforce.assault.AssaultState;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * 攻城胜利后的村民礼物。
 *
 * 解锁后，在礼物时间窗口内，成年村民会定期随机扔出一个原版注册表里的物品。
 * 每个村民的进度（已投递次数 + 下一次投递的 game tick）保存在
 * {@link Villager#getPersistentData()} 里。
 *
 * 速率限制有两个轴：
 * <ul>
 *     <li>{@link Config#GIFT_INTERVAL_SECONDS} — 同一村民两次投递之间的间隔</li>
 *     <li>{@link Config#GIFT_MAX_PER_VILLAGER} — 每个村民最多投递的次数（0 或以下表示不限）</li>
 * </ul>
 */
public final class VictoryGift {

    /**
     * Both keys live in each villager's persistent data, so progress is kept per villager rather
     * than per level.
     */
    private static final String KEY_COUNT = "AssaultForceGiftCount";
    private static final String KEY_NEXT = "AssaultForceNextGift";

    private VictoryGift() {}

    /** 解锁礼物并重新开启时间窗口。返回是否为第一次解锁。 */
    public static boolean unlock(ServerLevel level) {
        AssaultManager man = AssaultManagers.peek(level);
        if (man == null) return false;
        // Read before the flag is set, so a second unlock returns false but still restarts the
        // window below.
        boolean firstTime = !man.state().victoryGift;
        man.state().victoryGift = true;
        long windowMinutes = Config.GIFT_ACTIVE_WINDOW_MINUTES.get();
        // The window is minutes * 60 * 20 ticks; for example 10 minutes at tick 5000 ends at
        // 17000. A setting of 0 or less gives Long.MAX_VALUE, which never closes.
        man.state().giftWindowEnd = windowMinutes <= 0 ? Long.MAX_VALUE
                : level.m_46467_() + windowMinutes * 60L * 20L;
        // Flags the manager's state as changed after the two fields are written.
        man.markDirty();
        return firstTime;
    }

    /**
     * 礼物功能已开启、已解锁且仍在时间窗口内。
     */
    public static boolean isUnlocked(@Nullable ServerLevel level) {
        if (level == null) return false;
        // The config switch is checked first, so turning it off stops gifts without clearing the
        // unlocked flag or the window.
        if (!Config.GIFT_ENABLED.get()) return false;
        AssaultManager man = AssaultManagers.peek(level);
        if (man == null || !man.state().victoryGift) return false;
        return isWindowOpen(man.state(), level.m_46467_());
    }

    /**
     * 当前时间是否还在礼物时间窗口内。
     */
    private static boolean isWindowOpen(AssaultState st, long now) {
        // Strictly less than, so the window is already closed at tick giftWindowEnd itself;
        // Long.MAX_VALUE never closes.
        return now < st.giftWindowEnd;
    }

    /**
     * 是否曾经赢得过攻城（不考虑时间窗口和开关）。
     */
    public static boolean hasEverWon(@Nullable ServerLevel level) {
        if (level == null) return false;
        AssaultManager man = AssaultManagers.peek(level);
        return man != null && man.state().victoryGift;
    }

    /**
     * 礼物时间窗口剩余的 tick 数；{@link Long#MAX_VALUE} 表示永久开启；-1 表示尚未解锁。
     */
    public static long windowTicksLeft(@Nullable ServerLevel level) {
        if (level == null) return -1L;
        AssaultManager man = AssaultManagers.peek(level);
        if (man == null || !man.state().victoryGift) return -1L;
        long end = man.state().giftWindowEnd;
        // The permanent marker is passed through unchanged; a window that has ended gives zero or
        // a negative number.
        if (end == Long.MAX_VALUE) return Long.MAX_VALUE;
        return end - level.m_46467_();
    }

    /**
     * 强制解锁礼物并重新开启时间窗口。
     */
    public static void forceUnlock(ServerLevel level) {
        // Same writes as unlock, without reporting whether this was the first unlock.
        AssaultManager man = AssaultManagers.peek(level);
        if (man == null) return;
        man.state().victoryGift = true;
        long windowMinutes = Config.GIFT_ACTIVE_WINDOW_MINUTES.get();
        man.state().giftWindowEnd = windowMinutes <= 0 ? Long.MAX_VALUE
                : level.m_46467_() + windowMinutes * 60L * 20L;
        man.markDirty();
    }

    /** 该村民已投递的次数。 */
    public static int deliveryCount(Villager v) {
        // An absent key reads as 0, so a villager that has never delivered counts as zero.
        return v.getPersistentData().m_128451_(KEY_COUNT);
    }

    /**
     * 每个村民 tick 调用，只在服务端执行。
     */
    public static void villagerTick(Villager v) {
        // Skips the client-side copy of the level; the pattern match on the next line also binds
        // the ServerLevel.
        if (v.m_9236_().m_5776_()) return;
        if (!(v.m_9236_() instanceof ServerLevel level)) return;
        if (!isUnlocked(level)) return;
        if (v.m_6162_()) return;

        long now = level.m_46467_();

        // 每个村民的投递次数上限
        int count = deliveryCount(v);
        int max = Config.GIFT_MAX_PER_VILLAGER.get();
        // A max of 0 or less means no limit; with max 3, a villager whose count is 3 stops for
        // good.
        if (max > 0 && count >= max) return;

        CompoundTag tag = v.getPersistentData();
        // A missing key becomes -1, which marks a villager not yet scheduled.
        long next = tag.m_128441_(KEY_NEXT) ? tag.m_128454_(KEY_NEXT) : -1L;
        if (next < 0) {
            // 第一次接触：设置奖励间隔，不立即发放
            tag.m_128356_(KEY_NEXT, now + intervalTicks());
            return;
        }
        // Waits for the scheduled tick; for example, with a 300 second interval, a villager first
        // seen at tick 1000 delivers at tick 7000.
        if (now < next) return;

        deliver(v, level, now);
    }

    private static void deliver(Villager v, ServerLevel level, long now) {
        // 按配置叫醒正在睡觉的村民再投递
        if (Config.GIFT_WAKE_SLEEPING.get() && v.m_5803_()) {
            v.m_5796_();
            if (Config.DEBUG_LOG.get()) {
                AssaultForce.LOGGER.info("[AssaultForce] 村民 {} 正在睡觉，已被叫起来投递",
                        v.m_20148_());
            }
        }
        ItemStack stack = randomItem(level.m_213780_());
        // An empty stack returns without updating the count or the next tick, so the same villager
        // tries again on its next tick.
        if (stack.m_41619_()) return;
        // 投在脚边
        Vec3 target = v.m_20182_().m_82520_(
                (level.m_213780_().m_188500_() - 0.5) * 2.0,
                0.4,
                (level.m_213780_().m_188500_() - 0.5) * 2.0);
        // Throws the item toward a point offset by a random amount in [-1, 1) on x and z and 0.4
        // upward from the villager.
        BehaviorUtils.m_22613_(v, stack, target);
        CompoundTag tag = v.getPersistentData();
        int delivered = deliveryCount(v) + 1;
        tag.m_128405_(KEY_COUNT, delivered);
        // The next drop is timed from the tick of this delivery, not from the tick that was
        // scheduled.
        tag.m_128356_(KEY_NEXT, now + intervalTicks());
        if (Config.DEBUG_LOG.get()) {
            AssaultForce.LOGGER.info("[AssaultForce] 村民 {} 第 {} 次投递 {}（下一次 {}）",
                    v.m_20148_(), delivered,
                    BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()),
                    now + intervalTicks());
            int maxDeliveries = Config.GIFT_MAX_PER_VILLAGER.get();
            if (maxDeliveries > 0 && delivered >= maxDeliveries) {
                AssaultForce.LOGGER.info("[AssaultForce] 村民 {} 已投满 {} 次，停止投递",
                        v.m_20148_(), maxDeliveries);
            }
        }
    }

    /** 两次投递之间的间隔 tick 数，至少 1 秒。 */
    private static long intervalTicks() {
        // Seconds are clamped to at least 1 and then multiplied by 20, so 0 or a negative value
        // gives 20 ticks.
        return Math.max(1, Config.GIFT_INTERVAL_SECONDS.get()) * 20L;
    }

    /** 从物品注册表里随机取一个物品；取不到或取到空气时返回空物品栈。 */
    public static ItemStack randomItem(RandomSource random) {
        Optional<Holder.Reference<Item>> h = BuiltInRegistries.f_257033_.m_213642_(random);
        if (h.isEmpty()) return ItemStack.f_41583_;
        Item item = h.get().m_203334_();
        // Air would give an empty stack, so it is treated the same as getting no entry at all.
        if (item == Items.f_41852_) return ItemStack.f_41583_;
        return new ItemStack(item);
    }

    /**
     * 诊断输出。
     */
    public static String describe(ServerLevel level, @Nullable Player focus) {
        if (!isUnlocked(level)) return "locked";
        return "unlocked interval=" + Config.GIFT_INTERVAL_SECONDS.get() + "s max=" + Config.GIFT_MAX_PER_VILLAGER.get();
    }
}

/*
 * Keeps, per player UUID, the game tick of that player's latest death, so the siege boss bar can
 * stay visible for a while afterwards. note writes the tick and prunes stale entries, active
 * compares a stored tick with a tick and grace length passed in by the caller, and clear empties
 * the map. The map is static and shared, and it is concurrent, so removing entries inside forEach
 * does not throw.
 */
package com.brivabex.assaultforce.raid;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * 玩家死亡后的短暂「宽限期」状态：死亡瞬间记下游戏 tick，宽限期内即使不在血条半径内，攻城 Boss 血条也会保留。
 *
 * 宽限期长度由调用方传入（{@code bar.showDeathGraceSeconds} 换算成 tick）。
 *
 * 内存自愈：每次 {@link #note} 都顺手扫一次表，清掉超过 24000 ticks（= 20 分钟）的记录，
 * 即使服务器长期不重启，表也不会无限增长。
 */
public final class DeathGrace {

    /** 超过这个时长（20 分钟）的死亡记录会在下一次 {@link #note} 时被清理。 */
    private static final long PRUNE_AFTER_TICKS = 24_000L;

    /**
     * There is one entry per player, and a later death overwrites the earlier tick.
     */
    private static final Map<UUID, Long> DEATH_TIME = new ConcurrentHashMap<>();

    private DeathGrace() {}

    /** 玩家刚死：记录现在的游戏 tick，并清理表里的老记录。 */
    public static void note(ServerPlayer player) {
        long now = player.m_9236_().m_46467_();
        DEATH_TIME.put(player.m_20148_(), now);
        // 简单的惰性清理，避免表在服务器生命周期内无限长大
        long cutoff = now - PRUNE_AFTER_TICKS;
        // remove(id, t) removes the entry only while it still holds t, so a newer death written
        // for the same player is kept. For example, now 30000 gives cutoff 6000: an entry at 5999
        // is removed and one at 6000 stays.
        DEATH_TIME.forEach((id, t) -> { if (t < cutoff) DEATH_TIME.remove(id, t); });
    }

    /** 玩家的死亡宽限期是否还在生效？Boss 血条刷新时用它决定是否继续展示。 */
    public static boolean active(ServerPlayer player, long now, long graceTicks) {
        if (graceTicks <= 0) return false;
        Long t = DEATH_TIME.get(player.m_20148_());
        if (t == null) return false;
        long elapsed = now - t;
        // A stored tick later than now gives a negative elapsed and is rejected. With a death at
        // 1000 and graceTicks 100, ticks 1000 to 1099 are active and 1100 is not.
        return elapsed >= 0 && elapsed < graceTicks;
    }

    /** 清空全部死亡记录。 */
    public static void clear() { DEATH_TIME.clear(); }
}

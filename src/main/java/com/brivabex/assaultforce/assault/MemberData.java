/*
 * Keeps assault-force member data as keyed entries in each entity's persistent compound tag, so it
 * saves and loads with the entity. Readers return a fixed default when the entity is null or the
 * key is absent: false for flags, 0 for numbers, with exceptions such as order and the nullable
 * getters. Removal-style setters delete keys instead of writing blanks, and the guardian owner
 * setter keeps the summoned-guard flag in step. A per-server random session fingerprint, stamped
 * in mark, lets callers tell members of the current server run from ones loaded from older saves.
 */
package com.brivabex.assaultforce.assault;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * 攻击部队成员的持久数据读写(NBT 字段). 数据挂在
 * {@code Entity.getPersistentData()} 上, 随实体进存档.
 */
public final class MemberData {

    public static final String KEY_MEMBER = "AssaultForceMember";
    public static final String KEY_WAVE = "AssaultForceWave";
    public static final String KEY_TIER = "AssaultForceTier";
    public static final String KEY_HOSTILE = "AssaultForceHostile";
    public static final String KEY_GUERRILLA = "AssaultForceGuerrilla";
    public static final String KEY_CAPTAIN = "AssaultForceCaptain";
    public static final String KEY_ANCHOR_Y = "AssaultForceAnchorY";
    /** 胜利庆祝位置(BlockPos 打包为 long). */
    public static final String KEY_CELEBRATE = "AssaultForceCelebrate";
    /** 攻坚梯队序; 未设时视为 Integer.MAX_VALUE. */
    public static final String KEY_ORDER = "AssaultForceOrder";
    /** 建造工程兵标记. */
    public static final String KEY_BUILDING = "AssaultForceBuilding";
    /** 免费外援恼鬼标记. */
    public static final String KEY_FREE_VEX = "AssaultForceFreeVex";
    /** 连续未命中次数. */
    public static final String KEY_MISS_STREAK = "AssaultForceMissStreak";
    /** 抛投状态的到期 gameTime. */
    public static final String KEY_LOB_UNTIL = "AssaultForceLobUntil";
    /** 上次施加的减益(效果 id). */
    public static final String KEY_LAST_DEBUFF = "AssaultForceLastDebuff";
    /** 上次施加减益的时间(gameTime). */
    public static final String KEY_LAST_DEBUFF_TIME = "AssaultForceLastDebuffTime";
    /** 所守护的唤魔者 UUID. */
    public static final String KEY_GUARD_EVOKER = "AssaultForceGuardEvoker";
    /** 守卫所属者 UUID. */
    public static final String KEY_GUARDIAN_OWNER = "AssaultForceGuardianOwner";
    /** 召唤来的守卫标记, 随所属者的设置/清除同步. */
    public static final String KEY_SUMMONED_GUARD = "AssaultForceSummonedGuard";
    /** 成员所属会话指纹; 0 = 未标记. */
    public static final String KEY_SESSION = "AssaultForceSession";

    /** 每个服务器实例一个随机的非零会话指纹. */
    private static final Map<MinecraftServer, Long> SESSIONS =
            Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * A null server yields 0, the unmarked value; otherwise the whole lookup and insert runs under
     * the map lock, so concurrent callers for one server get the same value. The weak keys let an
     * entry drop once its server is no longer referenced.
     */
    public static long sessionOf(@Nullable MinecraftServer server) {
        if (server == null) return 0L;
        synchronized (SESSIONS) {
            Long cached = SESSIONS.get(server);
            if (cached != null) return cached;
            long v;
            do {
                v = ThreadLocalRandom.current().nextLong();
            } while (v == 0L); // 0 保留给未标记的成员
            SESSIONS.put(server, v);
            return v;
        }
    }

    /** 成员的会话指纹(读 NBT); 0 = 未标记. */
    public static long session(@Nullable Entity entity) {
        // An absent key reads as 0, the same as an unmarked member.
        return entity == null ? 0L : entity.getPersistentData().m_128454_(KEY_SESSION);
    }

    /** 是成员且会话指纹与其所在服务器的当前指纹不符. */
    public static boolean isStaleFromOtherSession(@Nullable Entity entity) {
        if (entity == null || !isMember(entity)) return false;
        // A member marked with no fingerprint (0) counts as stale on any live server, and a member
        // with a fingerprint counts as stale when its server is null, since that yields 0.
        return session(entity) != sessionOf(entity.m_20194_());
    }

    private MemberData() {}

    /**
     * Overwrites all six flags and the session together, so re-marking resets earlier hostility
     * and captain state; the session is 0 if the mob has no server yet.
     */
    public static void mark(Mob mob, int waveId, int tier, boolean hostile, boolean guerrilla, boolean captain) {
        CompoundTag tag = mob.getPersistentData();
        tag.m_128379_(KEY_MEMBER, true);
        tag.m_128405_(KEY_WAVE, waveId);
        tag.m_128405_(KEY_TIER, tier);
        tag.m_128379_(KEY_HOSTILE, hostile);
        tag.m_128379_(KEY_GUERRILLA, guerrilla);
        tag.m_128379_(KEY_CAPTAIN, captain);
        // 记录当前服务器的会话指纹
        tag.m_128356_(KEY_SESSION, sessionOf(mob.m_20194_()));
    }

    public static boolean isMember(@Nullable Entity entity) {
        return entity != null && entity.getPersistentData().m_128471_(KEY_MEMBER);
    }

    /** 梯队序: 无则 MAX. */
    public static int order(@Nullable Entity entity) {
        // An absent order returns Integer.MAX_VALUE, which compares greater than any order that
        // was set.
        if (entity == null || !entity.getPersistentData().m_128441_(KEY_ORDER)) return Integer.MAX_VALUE;
        return entity.getPersistentData().m_128451_(KEY_ORDER);
    }

    public static void setOrder(@Nullable Entity entity, int v) {
        if (entity != null) entity.getPersistentData().m_128405_(KEY_ORDER, v);
    }

    /** 建造工程兵标记. */
    public static boolean isBuildingEngineer(@Nullable Entity entity) {
        return entity != null && entity.getPersistentData().m_128471_(KEY_BUILDING);
    }

    /** 标/摘工程兵: 摘除时直接删键, 而不是写 false. */
    public static void setEngineer(@Nullable Entity entity, boolean builder) {
        if (entity == null) return;
        CompoundTag tag = entity.getPersistentData();
        // Unmarking deletes the key, so after unmarking KEY_BUILDING is absent and
        // isBuildingEngineer reads false.
        if (builder) tag.m_128379_(KEY_BUILDING, true);
        else if (tag.m_128441_(KEY_BUILDING)) tag.m_128473_(KEY_BUILDING);
    }

    public static boolean isHostile(@Nullable Entity entity) {
        return entity != null && entity.getPersistentData().m_128471_(KEY_HOSTILE);
    }

    public static void setHostile(@Nullable Entity entity, boolean hostile) {
        if (entity != null) entity.getPersistentData().m_128379_(KEY_HOSTILE, hostile);
    }

    public static boolean isGuerrilla(@Nullable Entity entity) {
        return entity != null && entity.getPersistentData().m_128471_(KEY_GUERRILLA);
    }

    public static boolean isCaptain(@Nullable Entity entity) {
        return entity != null && entity.getPersistentData().m_128471_(KEY_CAPTAIN);
    }

    /** 波号; 实体为 null 时返回 -1. */
    public static int waveId(@Nullable Entity entity) {
        // Only a null entity gives -1; a non-null entity without the key reads 0.
        return entity == null ? -1 : entity.getPersistentData().m_128451_(KEY_WAVE);
    }

    /** 兵种层级; 实体为 null 时返回 0. */
    public static int tier(@Nullable Entity entity) {
        return entity == null ? 0 : entity.getPersistentData().m_128451_(KEY_TIER);
    }

    /** 记录锚点高度. */
    public static void setAnchorY(@Nullable Entity entity, double y) {
        if (entity != null) entity.getPersistentData().m_128347_(KEY_ANCHOR_Y, y);
    }

    public static boolean hasAnchorY(@Nullable Entity entity) {
        return entity != null && entity.getPersistentData().m_128441_(KEY_ANCHOR_Y);
    }

    public static double anchorY(@Nullable Entity entity) {
        return entity == null ? 0.0 : entity.getPersistentData().m_128459_(KEY_ANCHOR_Y);
    }

    /** 胜利庆祝位置(坐标向下取整后打包存储). */
    public static void setCelebratePos(@Nullable Entity entity, double x, double y, double z) {
        if (entity != null) {
            // Coordinates are floored before packing, e.g. x = -0.2 is stored as block -1, and
            // celebratePos unpacks the same long back into a BlockPos.
            entity.getPersistentData().m_128356_(KEY_CELEBRATE,
                    BlockPos.m_121882_(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)));
        }
    }

    @Nullable
    public static BlockPos celebratePos(@Nullable Entity entity) {
        if (entity == null || !entity.getPersistentData().m_128441_(KEY_CELEBRATE)) return null;
        return BlockPos.m_122022_(entity.getPersistentData().m_128454_(KEY_CELEBRATE));
    }

    /** 标记为免费外援恼鬼. */
    public static void markFreeVex(Entity entity) {
        // Unlike the other setters this has no null guard, so the caller must pass an entity.
        entity.getPersistentData().m_128379_(KEY_FREE_VEX, true);
    }

    public static boolean isFreeVex(@Nullable Entity entity) {
        return entity != null && entity.getPersistentData().m_128471_(KEY_FREE_VEX);
    }

    /** 连续未命中次数. */
    public static int missStreak(@Nullable Entity entity) {
        return entity == null ? 0 : entity.getPersistentData().m_128451_(KEY_MISS_STREAK);
    }

    public static void setMissStreak(@Nullable Entity entity, int streak) {
        // Negative streaks are clamped, e.g. -3 is stored as 0.
        if (entity != null) entity.getPersistentData().m_128405_(KEY_MISS_STREAK, Math.max(0, streak));
    }

    /** 抛投到期 gameTime; 0 = 未设置. */
    public static long lobUntil(@Nullable Entity entity) {
        return entity == null ? 0L : entity.getPersistentData().m_128454_(KEY_LOB_UNTIL);
    }

    public static void setLobUntil(@Nullable Entity entity, long gameTime) {
        if (entity != null) entity.getPersistentData().m_128356_(KEY_LOB_UNTIL, gameTime);
    }

    /** 上次施加的减益; null = 从未施加. */
    @Nullable
    public static String lastDebuff(@Nullable Entity entity) {
        // Returns null only when the key is absent, so a kind that was once written is always
        // returned.
        if (entity == null || !entity.getPersistentData().m_128441_(KEY_LAST_DEBUFF)) return null;
        return entity.getPersistentData().m_128461_(KEY_LAST_DEBUFF);
    }

    /** 上次施加减益的时间(gameTime); 0 = 未施加. */
    public static long lastDebuffTime(@Nullable Entity entity) {
        return entity == null ? 0L : entity.getPersistentData().m_128454_(KEY_LAST_DEBUFF_TIME);
    }

    /** 记录上次施加的减益及时间. */
    public static void setLastDebuff(@Nullable Entity entity, String kind, long gameTime) {
        if (entity != null) {
            // Kind and time are always written together, so a set kind has a matching timestamp.
            entity.getPersistentData().m_128359_(KEY_LAST_DEBUFF, kind);
            entity.getPersistentData().m_128356_(KEY_LAST_DEBUFF_TIME, gameTime);
        }
    }

    /** 所守护的唤魔者; null = 未设置. */
    @Nullable
    public static UUID guardEvoker(@Nullable Entity entity) {
        return readUuid(entity, KEY_GUARD_EVOKER);
    }

    public static void setGuardEvoker(@Nullable Entity entity, @Nullable UUID evoker) {
        writeUuid(entity, KEY_GUARD_EVOKER, evoker);
    }

    /** 守卫所属者的 UUID. */
    @Nullable
    public static UUID guardianOwner(@Nullable Entity entity) {
        return readUuid(entity, KEY_GUARDIAN_OWNER);
    }

    public static void setGuardianOwner(@Nullable Entity entity, @Nullable UUID owner) {
        // The summoned-guard flag follows the owner, so clearing the owner with null removes both
        // the owner UUID and the flag.
        writeUuid(entity, KEY_GUARDIAN_OWNER, owner);
        // 召唤守卫标记与所属者同步: 有所属者即为召唤守卫
        if (entity != null) {
            if (owner == null) entity.getPersistentData().m_128473_(KEY_SUMMONED_GUARD);
            else entity.getPersistentData().m_128379_(KEY_SUMMONED_GUARD, true);
        }
    }

    /** 是否为召唤来的守卫. */
    public static boolean isSummonedGuard(@Nullable Entity entity) {
        return entity != null && entity.getPersistentData().m_128471_(KEY_SUMMONED_GUARD);
    }

    @Nullable
    private static UUID readUuid(@Nullable Entity entity, String key) {
        if (entity == null) return null;
        CompoundTag tag = entity.getPersistentData();
        if (!tag.m_128441_(key)) return null;
        try {
            // UUIDs are stored as strings; a malformed value is read as null rather than throwing.
            return UUID.fromString(tag.m_128461_(key));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void writeUuid(@Nullable Entity entity, String key, @Nullable UUID uuid) {
        if (entity == null) return;
        CompoundTag tag = entity.getPersistentData();
        // A null UUID deletes the key, so the matching reader returns null afterwards.
        if (uuid == null) tag.m_128473_(key);
        else tag.m_128359_(key, uuid.toString());
    }
}

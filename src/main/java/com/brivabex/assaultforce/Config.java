/*
 * Defines every tunable setting of the mod as Forge config values and bundles them into a single
 * spec. A static initializer walks one builder through named sections with push and pop. It
 * defines each value with a default and an allowed range or element check, then builds SPEC. The
 * public static handles are read elsewhere through get(). Per-tier lists are read with a 1-based
 * tier through byTier or byTierDouble, or with a raw index through getInt or getDouble, and each
 * of these falls back to a caller-supplied default when the list is too short; ticks turns day
 * counts into ticks.
 */
package com.brivabex.assaultforce;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holds only static state. Every handle is a public static final field assigned exactly once in
 * the static block below, so readers share the same handle and fetch its current value through
 * get() at the moment of use.
 */
public final class Config {

    /**
     * Assigned last in the static block, after every define call, so it covers all the values
     * declared below. It is the object handed to Forge so the file is read and each value
     * validated against its range.
     */
    public static final ForgeConfigSpec SPEC;

    // 总体节奏
    public static final ForgeConfigSpec.IntValue START_DAY;
    /**
     * Holds dimension ids as plain strings in namespace:path form, as the default shows. The list
     * may be empty, and the element check only requires a String, so the text is not checked here
     * against any real dimension.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DIMENSION_WHITELIST;
    /**
     * These three delays are whole game days, not ticks; convert them with ticks before comparing
     * against game time. For example, the default attackDelayDays of 3 gives 3 * 24000 = 72000
     * ticks.
     */
    public static final ForgeConfigSpec.IntValue ATTACK_DELAY_DAYS;
    public static final ForgeConfigSpec.IntValue IGNORE_DELAY_DAYS;
    public static final ForgeConfigSpec.IntValue ESCALATE_DELAY_DAYS;
    /**
     * Its range of 1..6 matches the tier numbering used by byTier, where tier 1 maps to list index
     * 0.
     */
    public static final ForgeConfigSpec.IntValue MIN_TIER_AFTER_DEATH;
    /**
     * Allowed range is 8..512 entities. The whole wave is counted against this one number.
     */
    public static final ForgeConfigSpec.IntValue WAVE_ENTITY_CAP;
    public static final ForgeConfigSpec.IntValue CELEBRATE_SECONDS;

    // 波次构成与投放
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> ENABLED_TIERS;
    /**
     * Zero is inside the allowed range of 0..600, so callers must cope with no gap at all between
     * split drops.
     */
    public static final ForgeConfigSpec.IntValue SPLIT_INTERVAL_SECONDS;
    /**
     * Like every chance field in this class, it is a probability limited to 0.0..1.0; 1.0 means
     * every roll succeeds.
     */
    public static final ForgeConfigSpec.DoubleValue CAPTAIN_BANNER_CHANCE;
    /**
     * Position i holds the value for tier i+1, so this list is meant to be read with byTierDouble.
     * With the defaults, tier 4 reads index 3 and gets 1.15.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends Double>> HEALTH_MULTIPLIERS;
    /**
     * Integer tier lists like this one are read with byTier. A list shorter than six entries is
     * accepted, and the missing tiers then get whatever fallback the caller passes.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> ARMOR_BONUS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> CROSSBOW_ENCHANT;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> AXE_ENCHANT;
    public static final ForgeConfigSpec.BooleanValue ELITE_CAPTAIN;

    // 中间波次击溃奖励
    public static final ForgeConfigSpec.BooleanValue MID_TIER_REWARD_ENABLED;
    /**
     * Hero levels accept 1..255 and durations accept 1..86400 seconds. That upper bound is one
     * full real day: 24 * 60 * 60.
     */
    public static final ForgeConfigSpec.IntValue MID_TIER_HERO_LEVEL;
    public static final ForgeConfigSpec.IntValue MID_TIER_HERO_SECONDS;
    public static final ForgeConfigSpec.IntValue HIGH_TIER_HERO_LEVEL;
    public static final ForgeConfigSpec.IntValue HIGH_TIER_HERO_SECONDS;

    // 掠夺者游击队
    public static final ForgeConfigSpec.BooleanValue GUERRILLA_ENABLED;
    /**
     * Distances in this section are in blocks and the interval is in ticks. Each value is checked
     * only against its own range.
     */
    public static final ForgeConfigSpec.IntValue GUERRILLA_DURATION_DAYS;
    public static final ForgeConfigSpec.BooleanValue GUERRILLA_SPAWN_DURING_MAIN_CYCLE;
    public static final ForgeConfigSpec.IntValue GUERRILLA_MAX_CONCURRENT;
    public static final ForgeConfigSpec.IntValue GUERRILLA_TOTAL_CAP;
    public static final ForgeConfigSpec.IntValue GUERRILLA_MIN_SPACING;
    public static final ForgeConfigSpec.IntValue GUERRILLA_SPAWN_MIN_DIST;
    public static final ForgeConfigSpec.IntValue GUERRILLA_SPAWN_MAX_DIST;
    public static final ForgeConfigSpec.IntValue GUERRILLA_AGGRO_RANGE;
    public static final ForgeConfigSpec.IntValue GUERRILLA_ROAM_RADIUS;
    /**
     * The default of 6000 ticks is 300 seconds at 20 ticks per second, i.e. five minutes between
     * spawn attempts.
     */
    public static final ForgeConfigSpec.IntValue GUERRILLA_SPAWN_INTERVAL_TICKS;

    // 胜利结算
    public static final ForgeConfigSpec.IntValue HERO_TIER_ON_T6;
    /**
     * Seconds, not ticks: the default 1800 is the thirty minutes the setting text states, and
     * 86400 caps it at one day.
     */
    public static final ForgeConfigSpec.IntValue HERO_SECONDS_ON_T6;
    public static final ForgeConfigSpec.BooleanValue SUPPRESS_VILLAGE_GIFT;

    // T6 胜利奖励：改写村民投递机制
    public static final ForgeConfigSpec.BooleanValue GIFT_ENABLED;
    public static final ForgeConfigSpec.BooleanValue GIFT_REPLACE_VANILLA;
    public static final ForgeConfigSpec.IntValue GIFT_INTERVAL_SECONDS;
    /**
     * Zero is the setting's "no limit" marker, so any reader has to test for 0 before comparing a
     * villager's count against it.
     */
    public static final ForgeConfigSpec.IntValue GIFT_MAX_PER_VILLAGER;
    public static final ForgeConfigSpec.BooleanValue GIFT_WAKE_SLEEPING;
    /**
     * Measured in minutes, with 0 meaning no window. The upper bound of 10080 equals 7 * 24 * 60,
     * one week of minutes.
     */
    public static final ForgeConfigSpec.IntValue GIFT_ACTIVE_WINDOW_MINUTES;

    // 刷怪地形
    public static final ForgeConfigSpec.BooleanValue SPAWN_PROTECTION_ENABLED;
    public static final ForgeConfigSpec.IntValue SPAWN_PROTECTION_RADIUS;
    public static final ForgeConfigSpec.BooleanValue SPAWN_PROTECTION_ESCORT;
    public static final ForgeConfigSpec.IntValue SPAWN_PROTECTION_ESCORT_CAP;
    /**
     * Stored in the file as the constant's name, e.g. FOLLOW_PLAYER_LAYER. Only the two SpawnMode
     * constants are valid values.
     */
    public static final ForgeConfigSpec.EnumValue<SpawnMode> SPAWN_MODE;
    public static final ForgeConfigSpec.IntValue SPAWN_MIN_DIST;
    /**
     * Minimum and maximum distance are defined as separate values with their own ranges, 4..512
     * and 8..512.
     */
    public static final ForgeConfigSpec.IntValue SPAWN_MAX_DIST;
    public static final ForgeConfigSpec.IntValue SPAWN_MAX_Y_DELTA;
    public static final ForgeConfigSpec.IntValue SPAWN_CANDIDATES;
    public static final ForgeConfigSpec.IntValue SPAWN_RETRY_ROUNDS;
    /**
     * Retry delay in ticks; the default of 400 is 20 seconds.
     */
    public static final ForgeConfigSpec.IntValue SPAWN_RETRY_TICKS;

    // AI
    public static final ForgeConfigSpec.BooleanValue NO_FALL_DAMAGE;
    public static final ForgeConfigSpec.BooleanValue SAFE_FALL_PATCH;
    /**
     * Range 1..16 blocks; the default of 3 matches the vanilla figure quoted in the setting text.
     */
    public static final ForgeConfigSpec.IntValue SAFE_FALL_DISTANCE;
    public static final ForgeConfigSpec.IntValue FALL_GUARD_DELTA;
    public static final ForgeConfigSpec.BooleanValue CAN_WALK_OVER_FENCES;
    /**
     * Compared against a tier number in 1..6; with the default of 4, tiers 4, 5 and 6 qualify.
     */
    public static final ForgeConfigSpec.IntValue JUMP_BOOST_TIER;
    public static final ForgeConfigSpec.BooleanValue DIG_TO_PLAYER;
    public static final ForgeConfigSpec.BooleanValue DIG_STONE_IN_CAVE;
    public static final ForgeConfigSpec.IntValue APPROACH_GIVE_UP_DIST;

    // 脚手架工程兵（卫道士）
    public static final ForgeConfigSpec.BooleanValue ENGINEER_ENABLED;
    public static final ForgeConfigSpec.IntValue ENGINEER_MIN_TIER;
    public static final ForgeConfigSpec.IntValue ENGINEER_MAX_HEIGHT;
    public static final ForgeConfigSpec.IntValue ENGINEER_INTERVAL_TICKS;
    public static final ForgeConfigSpec.BooleanValue ENGINEER_REQUIRE_ITEMS;
    public static final ForgeConfigSpec.BooleanValue ENGINEER_CLEANUP_ON_END;
    public static final ForgeConfigSpec.DoubleValue ENGINEER_PUSH_SPEED;

    // 编队名册：逐级各兵种数量
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> PILLAGER_COUNT_BY_TIER;
    /**
     * Every roster list is built through intList with element bounds 0..400. Each is a per-tier
     * count list read with byTier.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> VINDICATOR_COUNT_BY_TIER;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> WITCH_COUNT_BY_TIER;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> EVOKER_COUNT_BY_TIER;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> ILLUSIONER_COUNT_BY_TIER;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> RAVAGER_BY_TIER;
    /**
     * Not part of the head count: the roster section text states that riders are drawn from ground
     * units.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> MOUNT_BY_TIER;

    // 女巫
    public static final ForgeConfigSpec.DoubleValue WITCH_COUNT_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue WITCH_THROW_RANGE;
    public static final ForgeConfigSpec.IntValue WITCH_ATTACK_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue WITCH_INACCURACY;
    /**
     * Per-tier probabilities in 0.0..1.0. Read with byTierDouble; for example, tier 5 reads index
     * 4 and gets the default 0.4.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends Double>> WITCH_LINGERING_BY_TIER;
    public static final ForgeConfigSpec.BooleanValue WITCH_SUPPORT_ENABLED;
    public static final ForgeConfigSpec.DoubleValue WITCH_SUPPORT_RADIUS;
    public static final ForgeConfigSpec.IntValue WITCH_SUPPORT_INTERVAL_TICKS;

    // 掠夺者
    public static final ForgeConfigSpec.IntValue PILLAGER_ARMOR_PIECES;
    public static final ForgeConfigSpec.DoubleValue PILLAGER_FOLLOW_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue PILLAGER_ATTACK_RANGE;
    public static final ForgeConfigSpec.BooleanValue PILLAGER_KITE_ENABLED;
    public static final ForgeConfigSpec.DoubleValue PILLAGER_KITE_RANGE;
    public static final ForgeConfigSpec.IntValue PILLAGER_KITE_BACK_TICKS;
    public static final ForgeConfigSpec.IntValue PILLAGER_KITE_GAP_TICKS;
    /**
     * Counts consecutive missed shots; the setting text says a hit resets it. Range 1..20.
     */
    public static final ForgeConfigSpec.IntValue PILLAGER_MISS_STREAK;
    public static final ForgeConfigSpec.IntValue PILLAGER_LOB_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue PILLAGER_LOB_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue PILLAGER_LOB_VELOCITY;
    // 移除原版 HoldGroundAttackGoal（会统一 8 格内所有灾厄的目标）
    public static final ForgeConfigSpec.BooleanValue PILLAGER_SPREAD_ENABLED;

    // 卫道士
    public static final ForgeConfigSpec.DoubleValue VINDICATOR_SHARPNESS2_CHANCE;
    public static final ForgeConfigSpec.DoubleValue VINDICATOR_FOLLOW_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue VINDICATOR_SPEED_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue VINDICATOR_ARMOR_PIECES;
    public static final ForgeConfigSpec.BooleanValue VINDICATOR_GUARD_ENABLED;
    public static final ForgeConfigSpec.IntValue VINDICATOR_GUARD_MAX_PER_EVOKER;
    public static final ForgeConfigSpec.DoubleValue VINDICATOR_GUARD_RADIUS;

    // 唤魔者
    public static final ForgeConfigSpec.DoubleValue EVOKER_MOUNT_CHANCE;
    public static final ForgeConfigSpec.IntValue EVOKER_FANG_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue EVOKER_FANG_DAMAGE;
    public static final ForgeConfigSpec.IntValue EVOKER_SUMMON_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue EVOKER_SUMMON_COUNT;
    public static final ForgeConfigSpec.IntValue EVOKER_SUMMON_COUNT_NEAR;
    public static final ForgeConfigSpec.DoubleValue EVOKER_NEAR_RANGE;
    /**
     * Paired with summonIntervalTicks per the setting text, so change the two together.
     */
    public static final ForgeConfigSpec.BooleanValue EVOKER_VEX_IMMORTAL;
    // 唤魔者近身卫兵
    public static final ForgeConfigSpec.BooleanValue EVOKER_GUARDIAN_ENABLED;
    public static final ForgeConfigSpec.DoubleValue EVOKER_GUARDIAN_TRIGGER_RANGE;
    public static final ForgeConfigSpec.IntValue EVOKER_GUARDIAN_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.IntValue EVOKER_GUARDIAN_COUNT;
    public static final ForgeConfigSpec.IntValue EVOKER_GUARDIAN_MAX_ALIVE;
    public static final ForgeConfigSpec.IntValue EVOKER_GUARDIAN_AXE_SHARPNESS;
    public static final ForgeConfigSpec.DoubleValue EVOKER_KEEP_DISTANCE_MIN;
    public static final ForgeConfigSpec.DoubleValue EVOKER_KEEP_DISTANCE_MAX;
    public static final ForgeConfigSpec.DoubleValue EVOKER_SPEED_MULTIPLIER;

    // 独立恼鬼潮
    public static final ForgeConfigSpec.BooleanValue VEX_ENABLED;
    public static final ForgeConfigSpec.IntValue VEX_MIN_TIER;
    public static final ForgeConfigSpec.IntValue VEX_COUNT_MIN;
    /**
     * Both count bounds share the range 0..10; the cap of 10 is also stated in the maximum's own
     * setting text.
     */
    public static final ForgeConfigSpec.IntValue VEX_COUNT_MAX;
    public static final ForgeConfigSpec.DoubleValue VEX_INVISIBLE_CHANCE;
    public static final ForgeConfigSpec.IntValue VEX_INVISIBLE_TICKS;
    /**
     * Counted separately from waveEntityCap, as its setting text says.
     */
    public static final ForgeConfigSpec.IntValue VEX_GLOBAL_CAP;

    // 幻术师
    public static final ForgeConfigSpec.BooleanValue ILLUSIONER_DEBUFF_ENABLED;
    public static final ForgeConfigSpec.IntValue ILLUSIONER_DEBUFF_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue ILLUSIONER_DEBUFF_DURATION_TICKS;
    public static final ForgeConfigSpec.DoubleValue ILLUSIONER_DEBUFF_RANGE;
    public static final ForgeConfigSpec.BooleanValue ILLUSIONER_REQUIRE_HARD;
    public static final ForgeConfigSpec.DoubleValue ILLUSIONER_AVOID_MIN;
    public static final ForgeConfigSpec.DoubleValue ILLUSIONER_AVOID_MAX;
    public static final ForgeConfigSpec.IntValue ILLUSIONER_AVOID_TICKS;
    public static final ForgeConfigSpec.IntValue ILLUSIONER_AVOID_GAP_TICKS;
    public static final ForgeConfigSpec.DoubleValue ILLUSIONER_FOLLOW_MULTIPLIER;

    // T6 不死图腾
    public static final ForgeConfigSpec.IntValue TOTEM_MIN_TIER;
    public static final ForgeConfigSpec.DoubleValue TOTEM_PILLAGER_CHANCE;
    public static final ForgeConfigSpec.DoubleValue TOTEM_VINDICATOR_CHANCE;
    /**
     * Chances per unit type, each in 0.0..1.0. They only matter from TOTEM_MIN_TIER upward.
     */
    public static final ForgeConfigSpec.DoubleValue TOTEM_EVOKER_CHANCE;

    // 死亡药水
    public static final ForgeConfigSpec.BooleanValue DEATH_POTION_ENABLED;
    public static final ForgeConfigSpec.IntValue DEATH_MIN_TIER;
    /**
     * Effect ids kept as plain strings with no validator, so any text loads. Resolving an id to a
     * real effect happens wherever these are read.
     */
    public static final ForgeConfigSpec.ConfigValue<String> DEATH_PILLAGER_POTION;
    public static final ForgeConfigSpec.ConfigValue<String> DEATH_VINDICATOR_POTION;
    public static final ForgeConfigSpec.ConfigValue<String> DEATH_WITCH_POTION;
    public static final ForgeConfigSpec.IntValue DEATH_POTION_AMPLIFIER;
    public static final ForgeConfigSpec.IntValue DEATH_POTION_DURATION_TICKS;
    public static final ForgeConfigSpec.BooleanValue FACTION_FILTER_ENABLED;

    // 重新集结传送
    public static final ForgeConfigSpec.IntValue REGROUP_PLAYER_TELEPORT_THRESHOLD;
    public static final ForgeConfigSpec.IntValue REGROUP_MAX_DISTANCE;
    public static final ForgeConfigSpec.IntValue REGROUP_STALL_SECONDS;
    public static final ForgeConfigSpec.IntValue REGROUP_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue REGROUP_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue REGROUP_RING_MIN;
    public static final ForgeConfigSpec.IntValue REGROUP_RING_MAX;

    // 进度条
    public static final ForgeConfigSpec.IntValue BAR_RADIUS;
    public static final ForgeConfigSpec.IntValue BAR_DEATH_GRACE_SECONDS;

    // 调试
    public static final ForgeConfigSpec.BooleanValue ENABLE_COMMANDS;
    public static final ForgeConfigSpec.BooleanValue DEBUG_LOG;
    public static final ForgeConfigSpec.BooleanValue RESCUE_LOG;

    static {
        // A single builder carries every section. push opens a nested table and pop closes it, so
        // each push must be matched by a pop before the next section starts. Without the pop, the
        // keys that follow would nest inside the previous table.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Keys defined between this push and the matching pop live under this table, so the file
        // path of the first one is general.startDay.
        b.comment("总体节奏").push("general");
        START_DAY = b.comment("第几天开始第一波（游戏内天数，1 天 = 24000 tick）")
                .defineInRange("startDay", 3, 0, 10000);
        // The path is given as a one-element list holding the key, and it is resolved relative to
        // the pushed section. The predicate runs on each element separately.
        DIMENSION_WHITELIST = b.comment("允许触发军势的维度。默认只有主世界")
                .defineListAllowEmpty(List.of("dimensionWhitelist"), List.of("minecraft:overworld"), o -> o instanceof String);
        ATTACK_DELAY_DAYS = b.comment("T1 被攻击后，多久刷出下一波（天）")
                .defineInRange("attackDelayDays", 3, 0, 1000);
        IGNORE_DELAY_DAYS = b.comment("T1 被无视满 3 天后，多久刷出下一波（天）")
                .defineInRange("ignoreDelayDays", 6, 0, 1000);
        ESCALATE_DELAY_DAYS = b.comment("任一波次被击溃 / 玩家被杀后，多久刷出下一波（天）")
                .defineInRange("escalateDelayDays", 1, 0, 1000);
        MIN_TIER_AFTER_DEATH = b.comment("玩家被杀降级后的下限（永不回到 T1）")
                .defineInRange("minTierAfterDeath", 2, 1, 6);
        WAVE_ENTITY_CAP = b.comment("同屏军势实体硬上限，超出的部分延后投放")
                .defineInRange("waveEntityCap", 120, 8, 512);
        CELEBRATE_SECONDS = b.comment("击杀玩家后，队伍在死亡点庆祝的时长（秒）")
                .defineInRange("celebrateSeconds", 60, 0, 600);
        b.pop();

        b.comment("波次构成与投放").push("wave");
        // The pattern match binds i only when the element is an Integer, so null or non-integer
        // entries fail. Only the 1..6 range is checked, so duplicates such as [2, 2] and any order
        // are accepted.
        ENABLED_TIERS = b.comment("启用哪些级（1..6）。被禁用的级会被跳过")
                .defineListAllowEmpty(List.of("enabledTiers"), List.of(1, 2, 3, 4, 5, 6),
                        o -> o instanceof Integer i && i >= 1 && i <= 6);
        SPLIT_INTERVAL_SECONDS = b.comment("分波投放间隔（秒）")
                .defineInRange("splitIntervalSeconds", 20, 0, 600);
        CAPTAIN_BANNER_CHANCE = b.comment("队长携带不祥旗帜的概率。1.0 = 必带。",
                "带旗击杀会给玩家不祥之兆，回村可触发原版袭击 —— 这是设计允许的行为")
                .defineInRange("captainBannerChance", 1.0, 0.0, 1.0);
        // The check is instanceof Double, so an element written without a decimal point, which
        // TOML reads as an integer, does not match. Write 2.0 rather than 2.
        HEALTH_MULTIPLIERS = b.comment("T1..T6 的生命倍率（MULTIPLY_BASE）")
                .defineListAllowEmpty(List.of("healthMultipliers"), List.of(1.0, 1.0, 1.0, 1.15, 1.3, 1.5),
                        o -> o instanceof Double d && d >= 0.1 && d <= 100.0);
        ARMOR_BONUS = b.comment("T1..T6 的额外护甲（ADDITION）")
                .defineListAllowEmpty(List.of("armorBonus"), List.of(0, 0, 0, 2, 4, 6),
                        o -> o instanceof Integer i && i >= 0 && i <= 100);
        CROSSBOW_ENCHANT = b.comment("T1..T6 弩的穿透等级")
                .defineListAllowEmpty(List.of("crossbowEnchant"), List.of(0, 0, 0, 1, 2, 3),
                        o -> o instanceof Integer i && i >= 0 && i <= 10);
        AXE_ENCHANT = b.comment("T1..T6 斧的锋利等级")
                .defineListAllowEmpty(List.of("axeEnchant"), List.of(0, 0, 0, 0, 2, 3),
                        o -> o instanceof Integer i && i >= 0 && i <= 10);
        ELITE_CAPTAIN = b.comment("T6 是否生成 1 名精英队长（加血加甲 + 自定义名）")
                .define("eliteCaptain", true);
        // These reward settings are defined before the pop of the wave table, so their keys sit
        // under wave, e.g. wave.midTierRewardEnabled, not in a separate table.
        MID_TIER_REWARD_ENABLED = b.comment("击溃中间波次是否给村庄英雄").define("midTierRewardEnabled", true);
        MID_TIER_HERO_LEVEL = b.comment("T2/T3 胜利的村庄英雄等级")
                .defineInRange("midTierHeroLevel", 1, 1, 255);
        MID_TIER_HERO_SECONDS = b.comment("T2/T3 胜利的村庄英雄时长（秒）")
                .defineInRange("midTierHeroSeconds", 300, 1, 86400);
        HIGH_TIER_HERO_LEVEL = b.comment("T4/T5 胜利的村庄英雄等级")
                .defineInRange("highTierHeroLevel", 3, 1, 255);
        HIGH_TIER_HERO_SECONDS = b.comment("T4/T5 胜利的村庄英雄时长（秒）")
                .defineInRange("highTierHeroSeconds", 600, 1, 86400);
        b.pop();

        b.comment("掠夺者游击队").push("guerrilla");
        // The key "enabled" is reused in the guerrilla, gift, engineer and vex sections. That
        // works only because each sits under a different pushed table, e.g. guerrilla.enabled
        // versus vex.enabled.
        GUERRILLA_ENABLED = b.comment("游击期总开关").define("enabled", true);
        GUERRILLA_DURATION_DAYS = b.comment("游击期长度（天）。结束后重启 T1 循环")
                .defineInRange("durationDays", 3, 1, 1000);
        GUERRILLA_SPAWN_DURING_MAIN_CYCLE = b.comment("主循环期间是否也刷游击队").define("spawnDuringMainCycle", false);
        GUERRILLA_MAX_CONCURRENT = b.comment("同时在场的游击队上限（支）。改成 10 即「一路刷到场上同时 10 支」")
                .defineInRange("maxConcurrent", 3, 1, 64);
        GUERRILLA_TOTAL_CAP = b.comment("累计出生上限（支）。达到后永久停止")
                .defineInRange("totalCap", 10, 1, 1024);
        GUERRILLA_MIN_SPACING = b.comment("游击队彼此最小间距（格）").defineInRange("minSpacing", 200, 0, 4096);
        GUERRILLA_SPAWN_MIN_DIST = b.comment("刷新点与玩家的最小距离（格）")
                .defineInRange("spawnMinDist", 150, 16, 4096);
        GUERRILLA_SPAWN_MAX_DIST = b.comment("刷新点与玩家的最大距离（格）")
                .defineInRange("spawnMaxDist", 300, 32, 8192);
        GUERRILLA_AGGRO_RANGE = b.comment("玩家进入多少格后游击队转敌对").defineInRange("aggroRange", 32, 1, 256);
        GUERRILLA_ROAM_RADIUS = b.comment("游击队的游荡半径（格）").defineInRange("roamRadius", 48, 4, 512);
        // The upper bound of 240000 ticks equals ten game days at 24000 ticks each.
        GUERRILLA_SPAWN_INTERVAL_TICKS = b.comment("两次刷新尝试的间隔（tick）").defineInRange("spawnIntervalTicks", 6000, 20, 240000);
        b.pop();

        b.comment("胜利结算").push("reward");
        HERO_TIER_ON_T6 = b.comment("击溃 T6 给的村庄英雄等级（10 = 原版上限）")
                .defineInRange("heroTierOnT6", 10, 1, 255);
        HERO_SECONDS_ON_T6 = b.comment("击溃 T6 给的村庄英雄时长（秒）。默认 30 分钟")
                .defineInRange("heroSecondsOnT6", 1800, 1, 86400);
        SUPPRESS_VILLAGE_GIFT = b.comment(
                "是否抑制「村庄英雄」引发的村民投礼（默认允许投礼）")
                .define("suppressVillageGift", false);
        b.pop();

        b.comment("T6 胜利奖励：改写村民投递机制（击溃 T6 后永久生效，直到 /assault reset）")
                .push("gift");
        // This section reuses "enabled" as well, so its full key is gift.enabled.
        GIFT_ENABLED = b.comment("总开关。关闭则击溃 T6 也只发村庄英雄，不改写村民投递")
                .define("enabled", true);
        GIFT_REPLACE_VANILLA = b.comment(
                "是否接管原版「村庄英雄投礼」（GiveGiftToHero）。",
                "开启后完全由本模组的投递逻辑接管：不看是否看得见玩家、不看职业掉落表、",
                "物品从游戏物品注册表随机抽取。关闭则只在原版投礼之外<b>额外</b>补一份。")
                .define("replaceVanillaBehavior", true);
        GIFT_INTERVAL_SECONDS = b.comment("每名村民两次投递之间的间隔（秒）。原版是 30~330 秒随机")
                .defineInRange("intervalSeconds", 5, 1, 3600);
        // The 0 in the range is the unlimited marker from the text, not a way to disable gifts.
        GIFT_MAX_PER_VILLAGER = b.comment("每名村民最多投递多少次。0 = 不限")
                .defineInRange("maxPerVillager", 20, 0, 100000);
        GIFT_WAKE_SLEEPING = b.comment("是否让正在睡觉的村民立刻起床投递")
                .define("wakeSleepingVillagers", true);
        GIFT_ACTIVE_WINDOW_MINUTES = b.comment(
                "击溃 T6 后，村民投递的<b>有效窗口</b>（分钟）。",
                "窗口内正常投递；窗口一过立即禁止，直到打赢下一次 T6 才重新开一个窗口",
                "（也就是「循环重置」）。0 = 不设窗口，打赢后一直投（旧的 §21 行为）。",
                "⚠️ 判据是<b>游戏时间</b>，玩家挂机 / 睡觉时游戏时间照走，所以窗口会自然流逝。")
                .defineInRange("activeWindowMinutes", 10, 0, 10080);
        b.pop();

        b.comment("刷怪地形").push("spawn");
        SPAWN_PROTECTION_ENABLED = b.comment("出生点保护总开关：本模组生成的生物不得落在保护圈内")
                .define("protectionEnabled", true);
        SPAWN_PROTECTION_RADIUS = b.comment(
                "保护半径（格）。圆心是锚点玩家的重生点（床 / 重生锚），",
                "没设过重生点则用世界出生点。判定用三维距离，所以地下同坐标的矿道同样受保护。",
                "⚠️ 该值大于服务端 simulation-distance（默认 10 区块 = 160 格）时，",
                "圈外刷新出来的队伍本来不会 tick（不会索敌、不会移动）——",
                "模组会自动为「落点 → 玩家」的走廊补临时区块票据，所以不必手工调大模拟距离。")
                .defineInRange("protectionRadius", 200, 0, 8192);
        SPAWN_PROTECTION_ESCORT = b.comment(
                "是否为「圈外落点 → 玩家」的走廊补临时区块票据。",
                "关掉的话，保护半径超过模拟距离时圈外刷出的队伍会站着不动")
                .define("escortCorridor", true);
        SPAWN_PROTECTION_ESCORT_CAP = b.comment("单次走廊续期最多补多少张票据（防御性上限）")
                .defineInRange("escortTicketCap", 256, 16, 4096);
        // defineEnum limits the value to the SpawnMode constants and writes the default by name.
        SPAWN_MODE = b.comment("SURFACE_ONLY = 只刷地表；FOLLOW_PLAYER_LAYER = 玩家在地下时退化为洞穴模式")
                .defineEnum("mode", SpawnMode.FOLLOW_PLAYER_LAYER);
        SPAWN_MIN_DIST = b.comment("刷新环内径（格）").defineInRange("minDist", 48, 4, 512);
        SPAWN_MAX_DIST = b.comment("刷新环外径（格）").defineInRange("maxDist", 64, 8, 512);
        SPAWN_MAX_Y_DELTA = b.comment("与玩家（锚点）的最大高度差。最关键的一条：防止玩家在矿洞时刷到地表 60 格上")
                .defineInRange("maxYDelta", 20, 2, 256);
        SPAWN_CANDIDATES = b.comment("每轮采样的候选点数").defineInRange("candidateCount", 16, 4, 128);
        SPAWN_RETRY_ROUNDS = b.comment("失败后扩大半径重试的轮数").defineInRange("retryRounds", 4, 1, 16);
        SPAWN_RETRY_TICKS = b.comment("四轮全败后，多久再试一次（tick）").defineInRange("retryTicks", 400, 20, 24000);
        b.pop();

        b.comment("AI 行为").push("ai");
        // Each ai key is a plain toggle or bounded integer.
        NO_FALL_DAMAGE = b.comment("给全体成员挂永久缓降（任意高度摔不死 + 下落变慢）")
                .define("noFallDamage", true);
        SAFE_FALL_PATCH = b.comment(
                "启用方向感知下坠（唯一的 Mixin）：锚点在下方时允许下坠，否则按 safeFallDistance 限制")
                .define("safeFallPatch", true);
        SAFE_FALL_DISTANCE = b.comment(
                "常态下愿意主动向下寻路的落差上限（格）。原版默认就是 3；调成 1 会让队伍在起伏地形上卡台坎",
                "它同时是 WalkNodeEvaluator 的硬门槛，不是软惩罚 —— 超过这个落差的整条路径直接判为不可走")
                .defineInRange("safeFallDistance", 3, 1, 16);
        FALL_GUARD_DELTA = b.comment("落差守卫阈值：成员偏离锚点高度超过这个值且方向不对时，清目标重算路径")
                .defineInRange("fallGuardDelta", 4, 1, 64);
        CAN_WALK_OVER_FENCES = b.comment("是否允许跨越栅栏").define("canWalkOverFences", true);
        JUMP_BOOST_TIER = b.comment("从第几级开始给跳跃提升（T4 起 II 级、T6 起 III 级）")
                .defineInRange("jumpBoostTier", 4, 1, 6);
        DIG_TO_PLAYER = b.comment("卫道士是否挖方块追击").define("digToPlayer", true);
        DIG_STONE_IN_CAVE = b.comment("洞穴模式下是否允许挖石头（关掉可防拆房子）").define("digStoneInCave", true);
        APPROACH_GIVE_UP_DIST = b.comment("成员离锚点超过这个距离就放弃接近（等重新集结）")
                .defineInRange("approachGiveUpDist", 384, 32, 4096);
        b.pop();

        b.comment("脚手架工程兵（卫道士）").push("engineer");
        ENGINEER_ENABLED = b.comment("总开关").define("enabled", true);
        ENGINEER_MIN_TIER = b.comment("从第几级开始有工程兵。3 = 保留「前期能躲、后期躲不掉」的梯度")
                .defineInRange("minTier", 3, 1, 6);
        ENGINEER_MAX_HEIGHT = b.comment("单次连续搭建上限（格）").defineInRange("maxHeight", 24, 1, 128);
        ENGINEER_INTERVAL_TICKS = b.comment("每格间隔（tick）").defineInRange("intervalTicks", 10, 1, 200);
        ENGINEER_REQUIRE_ITEMS = b.comment("是否需要消耗背包里的梯子/脚手架（默认灾厄自带攻城材料）")
                .define("requireItems", false);
        ENGINEER_CLEANUP_ON_END = b.comment("波次结束后把放置的方块还原（强烈建议保持开启）")
                .define("cleanupOnEnd", true);
        ENGINEER_PUSH_SPEED = b.comment(
                        "工程兵推开挡路同伴的力度（每 tick 施加的水平速度）",
                        "0 = 不推，只用「清场再施工」；0.08 约等于一次原版推挤的力度")
                .defineInRange("pushSpeed", 0.08, 0.0, 0.5);
        b.pop();

        // The roster defaults add up to the totals in this section's text. For T1: 2 pillagers + 1
        // vindicator = 3. For T2: 9 + 3 + 2 witches + 1 evoker + 0 illusioners + 2 ravagers = 17.
        // For T6: 30 + 18 + 8 + 7 + 6 + 23 = 92. mountByTier is left out of the sum.
        b.comment("v5 编队名册：逐级各兵种数量（索引 = tier-1，必须写满 6 项）",
                "总人数 = 掠夺者+卫道士+女巫+唤魔者+幻术师+劫掠兽；骑手从地面单位里抽调，不额外增加实体",
                "默认：T1..T6 = 3 / 17 / 20 / 32 / 56 / 92")
                .push("roster");
        // Each call shares the intList helper, so changing the 0..400 bounds here changes only the
        // element check for that one list.
        PILLAGER_COUNT_BY_TIER = intList(b, "pillagerByTier", List.of(2, 9, 9, 10, 19, 30), 0, 400);
        VINDICATOR_COUNT_BY_TIER = intList(b, "vindicatorByTier", List.of(1, 3, 3, 6, 12, 18), 0, 400);
        WITCH_COUNT_BY_TIER = intList(b, "witchByTier", List.of(0, 2, 2, 3, 5, 8), 0, 400);
        EVOKER_COUNT_BY_TIER = intList(b, "evokerByTier", List.of(0, 1, 1, 3, 4, 7), 0, 400);
        ILLUSIONER_COUNT_BY_TIER = intList(b, "illusionerByTier", List.of(0, 0, 1, 3, 4, 6), 0, 400);
        RAVAGER_BY_TIER = intList(b, "ravagerByTier", List.of(0, 2, 4, 7, 12, 23), 0, 400);
        MOUNT_BY_TIER = intList(b, "mountByTier", List.of(0, 1, 2, 3, 5, 8), 0, 400);
        b.pop();

        b.comment("女巫：军团奶妈 + 远程压制").push("witch");
        // A double factor in 0.0..10.0 applied on top of the roster witch count, per its setting
        // text. 0.0 is allowed.
        WITCH_COUNT_MULTIPLIER = b.comment("女巫数量的全局倍率（叠加在 roster.witchByTier 之上）")
                .defineInRange("countMultiplier", 1.0, 0.0, 10.0);
        WITCH_THROW_RANGE = b.comment("投掷半径（格）。原版 10").defineInRange("throwRange", 18.0, 4.0, 64.0);
        WITCH_ATTACK_INTERVAL_TICKS = b.comment("攻击间隔（tick）。原版 60 = 3 秒")
                .defineInRange("attackIntervalTicks", 30, 5, 1200);
        WITCH_INACCURACY = b.comment("弹道散布。原版 8.0，拉到 18 格必须收紧，否则大幅偏靶")
                .defineInRange("inaccuracy", 3.0, 0.0, 32.0);
        // Elements must be Double values in 0.0..1.0. Only tiers 5 and 6 have a non-zero default.
        WITCH_LINGERING_BY_TIER = b.comment("T1..T6 使用滞留瓶（而非溅射瓶）的概率")
                .defineListAllowEmpty(List.of("lingeringChanceByTier"),
                        List.of(0.0, 0.0, 0.0, 0.0, 0.4, 0.6), o -> o instanceof Double d && d >= 0.0 && d <= 1.0);
        WITCH_SUPPORT_ENABLED = b.comment("是否给队友补状态（缺什么补什么）").define("supportEnabled", true);
        WITCH_SUPPORT_RADIUS = b.comment("补状态扫描半径（格）").defineInRange("supportRadius", 20.0, 4.0, 96.0);
        WITCH_SUPPORT_INTERVAL_TICKS = b.comment("补状态巡检间隔（tick）").defineInRange("supportIntervalTicks", 40, 5, 1200);
        b.pop();

        b.comment("掠夺者：重甲风筝手").push("pillager");
        // Range 0..4 matches the four armour slots the text describes as chosen without repeats.
        PILLAGER_ARMOR_PIECES = b.comment("必定附带的铁甲件数（0~4，随机部位，不重复）").defineInRange("armorPieces", 1, 0, 4);
        PILLAGER_FOLLOW_MULTIPLIER = b.comment("索敌范围倍率（MULTIPLY_BASE）。原版 32，1.0 = 翻倍到 64")
                .defineInRange("followRangeMultiplier", 1.0, 0.0, 4.0);
        PILLAGER_ATTACK_RANGE = b.comment("弩攻击半径（格）。原版 8").defineInRange("attackRange", 16.0, 4.0, 64.0);
        PILLAGER_KITE_ENABLED = b.comment("风筝总开关").define("kiteEnabled", true);
        PILLAGER_KITE_RANGE = b.comment("玩家进到这个距离内就开始后退").defineInRange("kiteRange", 10.0, 2.0, 48.0);
        PILLAGER_KITE_BACK_TICKS = b.comment("每次后退持续（tick）。原版弩必须站定才能射击，所以是「后退 / 停顿射击」交替")
                .defineInRange("kiteBackTicks", 12, 2, 200);
        PILLAGER_KITE_GAP_TICKS = b.comment("两次后退之间的间隔（留给弩瞄准射击）").defineInRange("kiteGapTicks", 45, 5, 600);
        PILLAGER_MISS_STREAK = b.comment("连续几发没打中（开火计数、命中清零）就改走高抛").defineInRange("missStreakThreshold", 3, 1, 20);
        PILLAGER_LOB_DURATION_TICKS = b.comment("抛射模式持续（tick）").defineInRange("lobDurationTicks", 120, 20, 2400);
        PILLAGER_LOB_INTERVAL_TICKS = b.comment("抛射模式里的开火间隔（tick）。比常态长，是给玩家「它在换招」的观感")
                .defineInRange("lobIntervalTicks", 40, 10, 600);
        PILLAGER_LOB_VELOCITY = b.comment("抛射初速。原版弩 1.6。", "⚠️ 抛体的最大射程 = v²/g（g = 0.05）⇒ 0.45 只能飞 4 格，连 16 格攻击半径都够不到。",
                "1.0 是「低初速」与「够得着」的平衡点：最大射程 20 格，12~20 格处射角 45°~72°")
                .defineInRange("lobVelocity", 1.0, 0.3, 3.0);
        // Read by whatever removes the goal; the setting only stores the switch.
        PILLAGER_SPREAD_ENABLED = b.comment("分散倾向：移除原版 HoldGroundAttackGoal（它会把 8 格内所有灾厄的目标统一）")
                .define("spreadEnabled", true);
        b.pop();

        b.comment("卫道士：重甲突击手 + 唤魔者护卫").push("vindicator");
        VINDICATOR_SHARPNESS2_CHANCE = b.comment("锋利 II 的出现概率；未命中则回落逐级表（axeEnchant）")
                .defineInRange("sharpness2Chance", 0.75, 0.0, 1.0);
        // A multiplier added on top of the base, per the worked figures in the text: 12 * (1 +
        // 0.5) = 18.
        VINDICATOR_FOLLOW_MULTIPLIER = b.comment("索敌范围倍率。原版 12，0.5 = +50% → 18")
                .defineInRange("followRangeMultiplier", 0.5, 0.0, 4.0);
        VINDICATOR_SPEED_MULTIPLIER = b.comment("移动速度倍率。原版 0.35，0.5 = +50% → 0.525")
                .defineInRange("speedMultiplier", 0.5, 0.0, 4.0);
        VINDICATOR_ARMOR_PIECES = b.comment("必定附带的铁甲件数（0~4）").defineInRange("armorPieces", 2, 0, 4);
        VINDICATOR_GUARD_ENABLED = b.comment("是否护卫唤魔者").define("guardEnabled", true);
        VINDICATOR_GUARD_MAX_PER_EVOKER = b.comment("每名唤魔者最多几名护卫").defineInRange("guardMaxPerEvoker", 3, 0, 16);
        VINDICATOR_GUARD_RADIUS = b.comment("认领唤魔者的半径（格）").defineInRange("guardRadius", 12.0, 2.0, 64.0);
        b.pop();

        b.comment("唤魔者：召唤核心（尖牙 / 恼鬼 / 近身卫兵 / 距离保持）").push("evoker");
        // A probability in 0.0..1.0; when the roll misses, the text says the evoker walks.
        EVOKER_MOUNT_CHANCE = b.comment("唤魔者骑劫掠兽的概率（概率不中则步行）").defineInRange("mountChance", 0.8, 0.0, 1.0);
        EVOKER_FANG_INTERVAL_TICKS = b.comment("尖牙间隔（tick）。原版 100").defineInRange("fangIntervalTicks", 60, 20, 2400);
        EVOKER_FANG_DAMAGE = b.comment("尖牙伤害。原版 6.0（靠 LivingHurtEvent 改写，不需要 Mixin）")
                .defineInRange("fangDamage", 8.0, 0.0, 200.0);
        EVOKER_SUMMON_INTERVAL_TICKS = b.comment("召唤恼鬼的间隔（tick）。原版 340").defineInRange("summonIntervalTicks", 140, 20, 4800);
        EVOKER_SUMMON_COUNT = b.comment("常规召唤数量。原版 3").defineInRange("summonCount", 3, 0, 16);
        EVOKER_SUMMON_COUNT_NEAR = b.comment("玩家进入 nearRange 时的召唤数量").defineInRange("summonCountNear", 5, 0, 16);
        EVOKER_NEAR_RANGE = b.comment("「近身」判定距离（格）").defineInRange("nearRange", 5.0, 1.0, 32.0);
        EVOKER_VEX_IMMORTAL = b.comment(
                "召唤的恼鬼是否永生（不设 limitedLife）。",
                "必须一起改召唤间隔，否则原版「附近恼鬼数量」判定会永久为假、唤魔者再也不召唤")
                .define("vexImmortal", true);
        EVOKER_GUARDIAN_ENABLED = b.comment("近身卫兵技能总开关").define("guardianEnabled", true);
        EVOKER_GUARDIAN_TRIGGER_RANGE = b.comment("玩家进入多少格触发").defineInRange("guardianTriggerRange", 2.0, 1.0, 16.0);
        EVOKER_GUARDIAN_COOLDOWN_TICKS = b.comment("冷却（tick）。默认 400 = 20 秒").defineInRange("guardianCooldownTicks", 400, 20, 24000);
        EVOKER_GUARDIAN_COUNT = b.comment("每次召唤几名卫道士").defineInRange("guardianCount", 2, 1, 8);
        EVOKER_GUARDIAN_MAX_ALIVE = b.comment("同一名唤魔者的卫兵同时存活上限").defineInRange("guardianMaxAlive", 4, 1, 32);
        EVOKER_GUARDIAN_AXE_SHARPNESS = b.comment("卫兵铁斧的锋利等级").defineInRange("guardianAxeSharpness", 2, 0, 10);
        // Minimum and maximum keep-distance have their own separate ranges, 2..64 and 4..96.
        EVOKER_KEEP_DISTANCE_MIN = b.comment("与玩家保持的最近距离（格）。进到这个距离内才后撤")
                .defineInRange("keepDistanceMin", 12.0, 2.0, 64.0);
        EVOKER_KEEP_DISTANCE_MAX = b.comment("后撤目标距离（格）").defineInRange("keepDistanceMax", 20.0, 4.0, 96.0);
        EVOKER_SPEED_MULTIPLIER = b.comment("唤魔者移动速度倍率（MULTIPLY_BASE）。",
                "原版 0.5 已经比玩家疾跑的 0.13 快约 3.8 倍，所以默认 1.0 = 不动它")
                .defineInRange("speedMultiplier", 1.0, 0.0, 4.0);
        b.pop();

        b.comment("独立恼鬼潮（T3+，不入结算、不占灾厄名额）").push("vex");
        VEX_ENABLED = b.comment("总开关").define("enabled", true);
        VEX_MIN_TIER = b.comment("从第几级开始出现").defineInRange("minTier", 3, 1, 6);
        VEX_COUNT_MIN = b.comment("每波数量下限").defineInRange("countMin", 3, 0, 10);
        VEX_COUNT_MAX = b.comment("每波数量上限（硬上限 10）").defineInRange("countMax", 10, 0, 10);
        VEX_INVISIBLE_CHANCE = b.comment("生成时获得隐身的概率").defineInRange("invisibleChance", 0.35, 0.0, 1.0);
        VEX_INVISIBLE_TICKS = b.comment("隐身时长（tick）。默认 12000 = 10 分钟").defineInRange("invisibleTicks", 12000, 20, 240000);
        VEX_GLOBAL_CAP = b.comment("全场独立恼鬼硬上限（独立记账，不占 waveEntityCap）").defineInRange("globalCap", 30, 1, 512);
        b.pop();

        b.comment("幻术师：减益机器").push("illusioner");
        ILLUSIONER_DEBUFF_ENABLED = b.comment("是否启用自建减益 Goal").define("debuffEnabled", true);
        ILLUSIONER_DEBUFF_INTERVAL_TICKS = b.comment("施法冷却（tick）。默认 200 = 10 秒").defineInRange("debuffIntervalTicks", 200, 20, 24000);
        ILLUSIONER_DEBUFF_DURATION_TICKS = b.comment("单个减益时长（tick）。默认 400 = 20 秒").defineInRange("debuffDurationTicks", 400, 20, 24000);
        ILLUSIONER_DEBUFF_RANGE = b.comment("施法距离（格）").defineInRange("debuffRange", 24.0, 4.0, 64.0);
        ILLUSIONER_REQUIRE_HARD = b.comment("是否保留原版「只有困难难度才施法」的门限。默认关闭 —— 普通难度也施法")
                .define("requireHardDifficulty", false);
        ILLUSIONER_AVOID_MIN = b.comment("目标已被减益全覆盖后的迂回距离下限（格）").defineInRange("avoidMin", 12.0, 2.0, 64.0);
        ILLUSIONER_AVOID_MAX = b.comment("迂回距离上限（格）").defineInRange("avoidMax", 18.0, 4.0, 96.0);
        ILLUSIONER_AVOID_TICKS = b.comment("单次迂回持续（tick）").defineInRange("avoidTicks", 20, 2, 400);
        ILLUSIONER_AVOID_GAP_TICKS = b.comment("两次迂回之间的间隔，留给弓射击（tick）").defineInRange("avoidGapTicks", 40, 5, 600);
        // Per the text's arithmetic, 18 * (1 + 0.78) ≈ 32.
        ILLUSIONER_FOLLOW_MULTIPLIER = b.comment("索敌范围倍率。原版 18，0.78 约等于 +78% → 32").defineInRange("followRangeMultiplier", 0.78, 0.0, 4.0);
        b.pop();

        b.comment("T6 不死图腾（塞副手，零 Mixin；被 /kill 或虚空伤害杀死时不生效）").push("totem");
        // With the default of 6, only the top tier carries totems. Lowering it to 5 would include
        // tier 5 as well.
        TOTEM_MIN_TIER = b.comment("从第几级开始带图腾").defineInRange("minTier", 6, 1, 6);
        TOTEM_PILLAGER_CHANCE = b.comment("掠夺者携带概率").defineInRange("pillagerChance", 0.25, 0.0, 1.0);
        TOTEM_VINDICATOR_CHANCE = b.comment("卫道士携带概率").defineInRange("vindicatorChance", 0.5, 0.0, 1.0);
        TOTEM_EVOKER_CHANCE = b.comment("唤魔者携带概率").defineInRange("evokerChance", 1.0, 0.0, 1.0);
        b.pop();

        b.comment("死亡药水：成员死亡时在原地向下抛一瓶，只有玩家会被影响").push("death");
        DEATH_POTION_ENABLED = b.comment("总开关").define("potionEnabled", true);
        // Death-potion settings apply from this tier; the default of 6 limits them to the top
        // tier.
        DEATH_MIN_TIER = b.comment("从第几级开始生效").defineInRange("minTier", 6, 1, 6);
        DEATH_PILLAGER_POTION = b.comment("掠夺者的死亡药水效果（原版效果 id）").define("pillagerPotion", "minecraft:weakness");
        DEATH_VINDICATOR_POTION = b.comment("卫道士的死亡药水效果").define("vindicatorPotion", "minecraft:poison");
        DEATH_WITCH_POTION = b.comment("女巫的死亡药水效果").define("witchPotion", "minecraft:harming");
        DEATH_POTION_AMPLIFIER = b.comment("等级（amplifier）。2 = III 级").defineInRange("potionAmplifier", 2, 0, 9);
        DEATH_POTION_DURATION_TICKS = b.comment("持续型效果的时长（tick），瞬间效果忽略此项")
                .defineInRange("potionDurationTicks", 600, 20, 24000);
        // Defined inside the death table, so its key is death.factionFilterEnabled.
        FACTION_FILTER_ENABLED = b.comment(
                "阵营化药水总开关：正面只给灾厄阵营、负面只给玩家。",
                "只对「军势自己投出的、带标记的」药水生效，玩家与其它模组的药水一律不受影响").define("factionFilterEnabled", true);
        b.pop();

        b.comment("重新集结传送").push("regroup");
        // Distances in blocks and times in seconds or ticks, as each key's suffix shows.
        REGROUP_PLAYER_TELEPORT_THRESHOLD = b.comment("玩家同一 tick 位置跳变超过多少格视为传送")
                .defineInRange("playerTeleportThreshold", 64, 8, 4096);
        REGROUP_MAX_DISTANCE = b.comment(
                "成员离玩家超过多少格视为追丢",
                "也是「玩家把队伍甩掉了」的判定阈值 —— 高速载具一 tick 飞出的距离通常远超它")
                .defineInRange("maxDistance", 192, 32, 8192);
        REGROUP_STALL_SECONDS = b.comment("成员卡死多少秒视为需要救援").defineInRange("stallSeconds", 60, 5, 3600);
        REGROUP_DELAY_TICKS = b.comment("集结延迟（tick）。默认 2 秒，给玩家「它们正在集结」的观感")
                .defineInRange("delayTicks", 40, 0, 400);
        REGROUP_COOLDOWN_SECONDS = b.comment("同一波的集结冷却（秒）").defineInRange("cooldownSeconds", 30, 1, 3600);
        REGROUP_RING_MIN = b.comment("集结落点环内径（格）").defineInRange("ringMin", 32, 4, 256);
        REGROUP_RING_MAX = b.comment("集结落点环外径（格）").defineInRange("ringMax", 48, 8, 512);
        b.pop();

        b.comment("进度条").push("bar");
        // Both bar values are bounded integers; a grace of 0 seconds is allowed.
        BAR_RADIUS = b.comment("进度条对多少格内的玩家可见").defineInRange("radius", 64, 8, 512);
        BAR_DEATH_GRACE_SECONDS = b.comment("玩家死亡后进度条保留多久（秒）").defineInRange("showDeathGraceSeconds", 30, 0, 600);
        b.pop();

        b.comment("调试").push("debug");
        // The three debug switches are plain booleans; both log switches default to false.
        ENABLE_COMMANDS = b.comment("注册 /assault 命令族").define("enableCommands", true);
        DEBUG_LOG = b.comment("输出军势状态日志").define("debugLog", false);
        RESCUE_LOG = b.comment("输出传送 / 救援日志").define("rescueLog", false);
        b.pop();

        // Must come after the last pop and after every define, since only values defined before
        // build become part of SPEC.
        SPEC = b.build();
    }

    /**
     * Has exactly two constants, and SPAWN_MODE accepts only these names.
     */
    public enum SpawnMode { SURFACE_ONLY, FOLLOW_PLAYER_LAYER }

    /**
     * Private and empty, so the class is never instantiated and is used only through its static
     * members.
     */
    private Config() {}

    // --- 读取工具 ---------------------------------------------------------

    public static double getDouble(ForgeConfigSpec.ConfigValue<List<? extends Double>> value, int index, double fallback) {
        // Takes a 0-based index, unlike byTierDouble, which takes a 1-based tier.
        List<? extends Double> list = value.get();
        // Returns the element when the index is within bounds and the fallback otherwise,
        // including for negative indexes. With the six default health multipliers, index 5 gives
        // 1.5 and index 6 gives the fallback.
        return index >= 0 && index < list.size() ? list.get(index) : fallback;
    }

    public static int getInt(ForgeConfigSpec.ConfigValue<List<? extends Integer>> value, int index, int fallback) {
        // The element check uses instanceof Integer, so a stored element cannot be null. The
        // Integer is unboxed into the int result without risk.
        List<? extends Integer> list = value.get();
        return index >= 0 && index < list.size() ? list.get(index) : fallback;
    }

    /** 游戏天数 → tick */
    public static int ticks(int days) {
        // One game day is 24000 ticks. The result stays within int for up to 89478 days;
        // startDay's maximum of 10000 gives 240,000,000 ticks. A negative day count gives a
        // negative result.
        return days * 24000;
    }

    /**
     * Shared builder for the integer roster lists. The list may be empty, and every element must
     * be an Integer within min..max inclusive.
     */
    private static ForgeConfigSpec.ConfigValue<List<? extends Integer>> intList(
            ForgeConfigSpec.Builder b, String path, List<Integer> defaults, int min, int max) {
        // min and max are captured by the lambda, so each list keeps its own bounds even though
        // the same helper defines all of them.
        return b.defineListAllowEmpty(List.of(path), defaults,
                o -> o instanceof Integer i && i >= min && i <= max);
    }

    /** tier 从 1 起。 */
    public static int byTier(ForgeConfigSpec.ConfigValue<List<? extends Integer>> value, int tier, int fallback) {
        List<? extends Integer> list = value.get();
        // Converts the 1-based tier to a list index, so tier 1 reads index 0.
        int index = tier - 1;
        // Tier 0 gives index -1, and tiers past the list length also fall through to the fallback.
        // For example, armorBonus with tier 4 reads index 3 and returns 2; with tier 7 it returns
        // the fallback.
        return index >= 0 && index < list.size() ? list.get(index) : fallback;
    }

    public static double byTierDouble(ForgeConfigSpec.ConfigValue<List<? extends Double>> value, int tier, double fallback) {
        List<? extends Double> list = value.get();
        // Same tier-to-index conversion as byTier, for double lists.
        int index = tier - 1;
        // For example, lingeringChanceByTier with tier 6 reads index 5 and returns 0.6. A list cut
        // down to three entries returns the fallback for tiers 4 through 6.
        return index >= 0 && index < list.size() ? list.get(index) : fallback;
    }
}

/*
 * Builds the client-side catalog of settings that a configuration screen can walk, grouped into
 * named sections. sections() is the entry point. On its first call it runs build(), which fills
 * one entry list per gameplay area, wraps each list in a Section with a fixed id, and collects the
 * sections in display order. Every later call returns that same cached list. Each entry ties a
 * Config value to its bounds or choices, a translated name, a tooltip with inline fallback text,
 * and a default value, and the two tr helpers turn language keys into the components those entries
 * hold.
 */
package com.brivabex.assaultforce.client;

import com.brivabex.assaultforce.Config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 领域目录：按玩法维度分组的配置项清单。
 *
 * <p>每个条目携带条目名（i18n key）与作用说明（i18n key + 中文兜底文案）。
 * 纯客户端展示目录。
 */
@OnlyIn(Dist.CLIENT)
public final class ConfigCatalog {

    /** 一个领域分组：分组 id + 词条列表。 */
    public record Section(String id, List<ConfigEntry> entries) {
        /** 分组标题。走 i18n key {@code assaultforce.gui.section.<id>}，缺失时回落到 id。 */
        public Component title() {
            return Component.m_264568_("assaultforce.gui.section." + id, id);
        }
    }

    /**
     * No instances are made. All state and behaviour are static and reached through sections().
     */
    private ConfigCatalog() {}

    /**
     * Null until the first sections() call, then the single list that every later call returns.
     * Nothing in this class clears it, so the sections, entries and components inside are created
     * once and reused for the rest of the process.
     */
    private static List<Section> cachedSections;

    /** 按领域分组的完整目录（懒构建、缓存）。 */
    public static List<Section> sections() {
        // The first call pays for building every entry in every group. Later calls only read the
        // field, so the cost is not repeated while the screen is opened and closed.
        if (cachedSections == null) cachedSections = build();
        // Every caller receives the same mutable ArrayList, not a copy. Adding, removing or
        // reordering sections through it would change what all later callers see, so treat it as
        // read-only.
        return cachedSections;
    }

    /**
     * Every group below follows the same pattern: a fresh list, entries added in the order they
     * should appear, a Section with a fixed id, and a guarded add to out. The id is also the
     * suffix of the heading key used by Section.title. Renaming an id therefore needs a matching
     * language key, or the raw id shows as the heading.
     */
    private static List<Section> build() {
        // The order of additions to out is the order callers see: general first, debug last.
        List<Section> out = new ArrayList<>();

        // ── 总控 / 全局节奏 ──
        List<ConfigEntry> general = new ArrayList<>();
        // IntEntry arguments are the config value, a lower bound, an upper bound, the name, the
        // tooltip and the default. Here the start day can range from 0 to 10000 and defaults to 3.
        // Using the tooltip's 24000 ticks per day, that default is 72000 ticks. Names go through
        // the one-argument tr and tooltips through the two-argument one.
        general.add(new ConfigEntry.IntEntry(Config.START_DAY, 0, 10000,
                tr("assaultforce.cfg.start_day"),
                tr("assaultforce.cfg.start_day.tip", "第几天开始第一波（游戏内天数，1 天 = 24000 tick）"), 3));
        // ListEntry is made through a static factory from the value, name and tooltip only. Unlike
        // the other entry kinds, it receives no bounds and no default here.
        general.add(ConfigEntry.ListEntry.of(Config.DIMENSION_WHITELIST,
                tr("assaultforce.cfg.dimension_whitelist"),
                tr("assaultforce.cfg.dimension_whitelist.tip",
                        "允许触发军势的维度。默认只有主世界")));
        // Three delays, all in days with a floor of 0, chosen by how the previous wave ended. The
        // defaults are 3, 6 and 1. A value of 0 is accepted by the bounds.
        general.add(new ConfigEntry.IntEntry(Config.ATTACK_DELAY_DAYS, 0, 1000,
                tr("assaultforce.cfg.attack_delay_days"),
                tr("assaultforce.cfg.attack_delay_days.tip", "T1 被攻击后，多久刷出下一波（天）"), 3));
        general.add(new ConfigEntry.IntEntry(Config.IGNORE_DELAY_DAYS, 0, 1000,
                tr("assaultforce.cfg.ignore_delay_days"),
                tr("assaultforce.cfg.ignore_delay_days.tip", "T1 被无视满 3 天后，多久刷出下一波（天）"), 6));
        general.add(new ConfigEntry.IntEntry(Config.ESCALATE_DELAY_DAYS, 0, 1000,
                tr("assaultforce.cfg.escalate_delay_days"),
                tr("assaultforce.cfg.escalate_delay_days.tip", "任一波次被击溃 / 玩家被杀后，多久刷出下一波（天）"), 1));
        // The 1..6 bounds match the six tiers used across the catalog. The default of 2 sits
        // inside them, as every default in this method must sit inside its own bounds.
        general.add(new ConfigEntry.IntEntry(Config.MIN_TIER_AFTER_DEATH, 1, 6,
                tr("assaultforce.cfg.min_tier_after_death"),
                tr("assaultforce.cfg.min_tier_after_death.tip", "玩家被杀降级后的下限（永不回到 T1）"), 2));
        // Bounded to 8..512 with a default of 120. The vex group further down has its own cap,
        // which its tooltip keeps outside this count.
        general.add(new ConfigEntry.IntEntry(Config.WAVE_ENTITY_CAP, 8, 512,
                tr("assaultforce.cfg.wave_entity_cap"),
                tr("assaultforce.cfg.wave_entity_cap.tip", "同屏军势实体硬上限，超出的部分延后投放"), 120));
        // Measured in seconds from 0 to 600, so the longest setting is 10 minutes. The default of
        // 60 is one minute.
        general.add(new ConfigEntry.IntEntry(Config.CELEBRATE_SECONDS, 0, 600,
                tr("assaultforce.cfg.celebrate_seconds"),
                tr("assaultforce.cfg.celebrate_seconds.tip", "击杀玩家后，队伍在死亡点庆祝的时长（秒）"), 60));
        // s is reused by every group below, and each block reassigns it before the check. A
        // record's implicit constructor stores the list reference as given, so each Section shares
        // its list with the local variable that built it.
        Section s = new Section("general", general);
        // A group whose list ends up empty is left out entirely. Deleting every entry of a group
        // therefore removes its heading rather than showing an empty section.
        if (!s.entries().isEmpty()) out.add(s);

        // ── 波次构成 ──
        List<ConfigEntry> wave = new ArrayList<>();
        // Tier lists such as this one are ListEntry values. By their tooltips they hold one
        // element per tier, T1 through T6.
        wave.add(ConfigEntry.ListEntry.of(Config.ENABLED_TIERS,
                tr("assaultforce.cfg.enabled_tiers"),
                tr("assaultforce.cfg.enabled_tiers.tip", "启用哪些级（1..6）。被禁用的级会被跳过")));
        // A 0-second split interval is within bounds. The default of 20 s is 400 ticks at the
        // standard 20 ticks per second.
        wave.add(new ConfigEntry.IntEntry(Config.SPLIT_INTERVAL_SECONDS, 0, 600,
                tr("assaultforce.cfg.split_interval_seconds"),
                tr("assaultforce.cfg.split_interval_seconds.tip", "分波投放间隔（秒）"), 20));
        // DoubleEntry arguments are value, min, max, a scale (steps per unit), name, tooltip,
        // default. Scale 100 moves the slider in 0.01 increments; scale 10, as for the engineer
        // push speed over 0.0..0.5, moves it in 0.1.
        wave.add(new ConfigEntry.DoubleEntry(Config.CAPTAIN_BANNER_CHANCE, 0.0, 1.0, 100,
                tr("assaultforce.cfg.captain_banner_chance"),
                tr("assaultforce.cfg.captain_banner_chance.tip", "队长携带不祥旗帜的概率。1.0 = 必带。"), 1.0));
        // Health, armor and the two enchant tables are per-tier lists built through ListEntry.of.
        // The roster counts further down use TierEntry with an explicit six-element default
        // instead.
        wave.add(ConfigEntry.ListEntry.of(Config.HEALTH_MULTIPLIERS,
                tr("assaultforce.cfg.health_multipliers"),
                tr("assaultforce.cfg.health_multipliers.tip", "T1..T6 的生命倍率（MULTIPLY_BASE）")));
        wave.add(ConfigEntry.ListEntry.of(Config.ARMOR_BONUS,
                tr("assaultforce.cfg.armor_bonus"),
                tr("assaultforce.cfg.armor_bonus.tip", "T1..T6 的额外护甲（ADDITION）")));
        wave.add(ConfigEntry.ListEntry.of(Config.CROSSBOW_ENCHANT,
                tr("assaultforce.cfg.crossbow_enchant"),
                tr("assaultforce.cfg.crossbow_enchant.tip", "T1..T6 弩的穿透等级")));
        wave.add(ConfigEntry.ListEntry.of(Config.AXE_ENCHANT,
                tr("assaultforce.cfg.axe_enchant"),
                tr("assaultforce.cfg.axe_enchant.tip", "T1..T6 斧的锋利等级")));
        // BoolEntry arguments are the value, the name, the tooltip and the default flag.
        wave.add(new ConfigEntry.BoolEntry(Config.ELITE_CAPTAIN,
                tr("assaultforce.cfg.elite_captain"),
                tr("assaultforce.cfg.elite_captain.tip", "T6 是否生成 1 名精英队长（加血加甲 + 自定义名）"), true));
        wave.add(new ConfigEntry.BoolEntry(Config.MID_TIER_REWARD_ENABLED,
                tr("assaultforce.cfg.mid_tier_reward_enabled"),
                tr("assaultforce.cfg.mid_tier_reward_enabled.tip", "击溃中间波次是否给村庄英雄"), true));
        // The mid-tier (T2/T3) and high-tier (T4/T5) rewards each take a level of 1..255 and a
        // duration of 1..86400 seconds, where 86400 s is 24 hours. The defaults give level 1 for
        // 300 s (5 minutes) and level 3 for 600 s (10 minutes).
        wave.add(new ConfigEntry.IntEntry(Config.MID_TIER_HERO_LEVEL, 1, 255,
                tr("assaultforce.cfg.mid_tier_hero_level"),
                tr("assaultforce.cfg.mid_tier_hero_level.tip", "T2/T3 胜利的村庄英雄等级"), 1));
        wave.add(new ConfigEntry.IntEntry(Config.MID_TIER_HERO_SECONDS, 1, 86400,
                tr("assaultforce.cfg.mid_tier_hero_seconds"),
                tr("assaultforce.cfg.mid_tier_hero_seconds.tip", "T2/T3 胜利的村庄英雄时长（秒）"), 300));
        wave.add(new ConfigEntry.IntEntry(Config.HIGH_TIER_HERO_LEVEL, 1, 255,
                tr("assaultforce.cfg.high_tier_hero_level"),
                tr("assaultforce.cfg.high_tier_hero_level.tip", "T4/T5 胜利的村庄英雄等级"), 3));
        wave.add(new ConfigEntry.IntEntry(Config.HIGH_TIER_HERO_SECONDS, 1, 86400,
                tr("assaultforce.cfg.high_tier_hero_seconds"),
                tr("assaultforce.cfg.high_tier_hero_seconds.tip", "T4/T5 胜利的村庄英雄时长（秒）"), 600));
        s = new Section("wave", wave);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 游击期 ──
        List<ConfigEntry> guerrilla = new ArrayList<>();
        // The guerrilla switch comes first in its group, so the screen lists it above the settings
        // it governs.
        guerrilla.add(new ConfigEntry.BoolEntry(Config.GUERRILLA_ENABLED,
                tr("assaultforce.cfg.guerrilla_enabled"),
                tr("assaultforce.cfg.guerrilla_enabled.tip", "游击期总开关"), true));
        guerrilla.add(new ConfigEntry.IntEntry(Config.GUERRILLA_DURATION_DAYS, 1, 1000,
                tr("assaultforce.cfg.guerrilla_duration_days"),
                tr("assaultforce.cfg.guerrilla_duration_days.tip", "游击期长度（天）。结束后重启 T1 循环"), 3));
        guerrilla.add(new ConfigEntry.BoolEntry(Config.GUERRILLA_SPAWN_DURING_MAIN_CYCLE,
                tr("assaultforce.cfg.guerrilla_spawn_during_main_cycle"),
                tr("assaultforce.cfg.guerrilla_spawn_during_main_cycle.tip", "主循环期间是否也刷游击队"), false));
        // Concurrency and lifetime limits work as a pair. With the defaults, up to 3 bands can
        // exist at once and 10 in total. The concurrent bound of 64 is below the total bound of
        // 1024.
        guerrilla.add(new ConfigEntry.IntEntry(Config.GUERRILLA_MAX_CONCURRENT, 1, 64,
                tr("assaultforce.cfg.guerrilla_max_concurrent"),
                tr("assaultforce.cfg.guerrilla_max_concurrent.tip", "同时在场的游击队上限（支）。改成 10 即「一路刷到场上同时 10 支」"), 3));
        guerrilla.add(new ConfigEntry.IntEntry(Config.GUERRILLA_TOTAL_CAP, 1, 1024,
                tr("assaultforce.cfg.guerrilla_total_cap"),
                tr("assaultforce.cfg.guerrilla_total_cap.tip", "累计出生上限（支）。达到后永久停止"), 10));
        guerrilla.add(new ConfigEntry.IntEntry(Config.GUERRILLA_MIN_SPACING, 0, 4096,
                tr("assaultforce.cfg.guerrilla_min_spacing"),
                tr("assaultforce.cfg.guerrilla_min_spacing.tip", "游击队彼此最小间距（格）"), 200));
        // The minimum and maximum spawn distance each have their own bounds, 16..4096 and
        // 32..8192. No entry in this catalog refers to another, so the relation between the pair
        // is not enforced here. The defaults, 150 and 300, give a 150-block-wide ring.
        guerrilla.add(new ConfigEntry.IntEntry(Config.GUERRILLA_SPAWN_MIN_DIST, 16, 4096,
                tr("assaultforce.cfg.guerrilla_spawn_min_dist"),
                tr("assaultforce.cfg.guerrilla_spawn_min_dist.tip", "刷新点与玩家的最小距离（格）"), 150));
        guerrilla.add(new ConfigEntry.IntEntry(Config.GUERRILLA_SPAWN_MAX_DIST, 32, 8192,
                tr("assaultforce.cfg.guerrilla_spawn_max_dist"),
                tr("assaultforce.cfg.guerrilla_spawn_max_dist.tip", "刷新点与玩家的最大距离（格）"), 300));
        // Aggro range 1..256, default 32. Roam radius 4..512, default 48.
        guerrilla.add(new ConfigEntry.IntEntry(Config.GUERRILLA_AGGRO_RANGE, 1, 256,
                tr("assaultforce.cfg.guerrilla_aggro_range"),
                tr("assaultforce.cfg.guerrilla_aggro_range.tip", "玩家进入多少格后游击队转敌对"), 32));
        guerrilla.add(new ConfigEntry.IntEntry(Config.GUERRILLA_ROAM_RADIUS, 4, 512,
                tr("assaultforce.cfg.guerrilla_roam_radius"),
                tr("assaultforce.cfg.guerrilla_roam_radius.tip", "游击队的游荡半径（格）"), 48));
        // At 20 ticks per second, 20..240000 ticks is 1 second to 200 minutes. The default of 6000
        // ticks is 5 minutes between attempts.
        guerrilla.add(new ConfigEntry.IntEntry(Config.GUERRILLA_SPAWN_INTERVAL_TICKS, 20, 240000,
                tr("assaultforce.cfg.guerrilla_spawn_interval_ticks"),
                tr("assaultforce.cfg.guerrilla_spawn_interval_ticks.tip", "两次刷新尝试的间隔（tick）"), 6000));
        s = new Section("guerrilla", guerrilla);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 奖励 ──
        List<ConfigEntry> reward = new ArrayList<>();
        // Level 1..255 with default 10. Duration 1..86400 s with default 1800.
        reward.add(new ConfigEntry.IntEntry(Config.HERO_TIER_ON_T6, 1, 255,
                tr("assaultforce.cfg.hero_tier_on_t6"),
                tr("assaultforce.cfg.hero_tier_on_t6.tip", "击溃 T6 给的村庄英雄等级（10 = 原版上限）"), 10));
        reward.add(new ConfigEntry.IntEntry(Config.HERO_SECONDS_ON_T6, 1, 86400,
                tr("assaultforce.cfg.hero_seconds_on_t6"),
                tr("assaultforce.cfg.hero_seconds_on_t6.tip", "击溃 T6 给的村庄英雄时长（秒）。默认 30 分钟"), 1800));
        // The default false keeps the villagers' gift behaviour on, since this flag suppresses it.
        reward.add(new ConfigEntry.BoolEntry(Config.SUPPRESS_VILLAGE_GIFT,
                tr("assaultforce.cfg.suppress_village_gift"),
                tr("assaultforce.cfg.suppress_village_gift.tip", "是否抑制「村庄英雄」引发的村民投礼（默认允许投礼）"), false));
        s = new Section("reward", reward);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 投礼 ──
        List<ConfigEntry> gift = new ArrayList<>();
        // The gift switch heads the gift group, followed by replacement, pacing, limits, waking
        // and the time window.
        gift.add(new ConfigEntry.BoolEntry(Config.GIFT_ENABLED,
                tr("assaultforce.cfg.gift_enabled"),
                tr("assaultforce.cfg.gift_enabled.tip", "总开关。关闭则击溃 T6 也只发村庄英雄，不改写村民投递"), true));
        gift.add(new ConfigEntry.BoolEntry(Config.GIFT_REPLACE_VANILLA,
                tr("assaultforce.cfg.gift_replace_vanilla"),
                tr("assaultforce.cfg.gift_replace_vanilla.tip", "是否接管原版「村庄英雄投礼」（GiveGiftToHero）。"), true));
        // 1..3600 seconds per villager between gifts, default 5. The tooltip's vanilla 30..330
        // range is for comparison only and is not used by the code here.
        gift.add(new ConfigEntry.IntEntry(Config.GIFT_INTERVAL_SECONDS, 1, 3600,
                tr("assaultforce.cfg.gift_interval_seconds"),
                tr("assaultforce.cfg.gift_interval_seconds.tip", "每名村民两次投递之间的间隔（秒）。原版是 30~330 秒随机"), 5));
        // The lower bound is 0 so that the unlimited setting stays reachable on the slider. The
        // default is 20 gifts.
        gift.add(new ConfigEntry.IntEntry(Config.GIFT_MAX_PER_VILLAGER, 0, 100000,
                tr("assaultforce.cfg.gift_max_per_villager"),
                tr("assaultforce.cfg.gift_max_per_villager.tip", "每名村民最多投递多少次。0 = 不限"), 20));
        gift.add(new ConfigEntry.BoolEntry(Config.GIFT_WAKE_SLEEPING,
                tr("assaultforce.cfg.gift_wake_sleeping"),
                tr("assaultforce.cfg.gift_wake_sleeping.tip", "是否让正在睡觉的村民立刻起床投递"), true));
        // The upper bound of 10080 minutes is 7 × 24 × 60, one week. The default is 10 minutes.
        gift.add(new ConfigEntry.IntEntry(Config.GIFT_ACTIVE_WINDOW_MINUTES, 0, 10080,
                tr("assaultforce.cfg.gift_active_window_minutes"),
                tr("assaultforce.cfg.gift_active_window_minutes.tip", "击溃 T6 后，村民投递的<b>有效窗口</b>（分钟）。"), 10));
        s = new Section("gift", gift);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 刷新 ──
        List<ConfigEntry> spawn = new ArrayList<>();
        // Protection switch, radius and escort settings come first in the spawn group, before the
        // spawn mode and the ring and retry tuning.
        spawn.add(new ConfigEntry.BoolEntry(Config.SPAWN_PROTECTION_ENABLED,
                tr("assaultforce.cfg.spawn_protection_enabled"),
                tr("assaultforce.cfg.spawn_protection_enabled.tip", "出生点保护总开关：本模组生成的生物不得落在保护圈内"), true));
        // Radius 0..8192 blocks, default 200. A radius of 0 is within bounds.
        spawn.add(new ConfigEntry.IntEntry(Config.SPAWN_PROTECTION_RADIUS, 0, 8192,
                tr("assaultforce.cfg.spawn_protection_radius"),
                tr("assaultforce.cfg.spawn_protection_radius.tip", "保护半径（格）。圆心是锚点玩家的重生点（床 / 重生锚），"), 200));
        spawn.add(new ConfigEntry.BoolEntry(Config.SPAWN_PROTECTION_ESCORT,
                tr("assaultforce.cfg.spawn_protection_escort"),
                tr("assaultforce.cfg.spawn_protection_escort.tip", "是否为「圈外落点 → 玩家」的走廊补临时区块票据。"), true));
        spawn.add(new ConfigEntry.IntEntry(Config.SPAWN_PROTECTION_ESCORT_CAP, 16, 4096,
                tr("assaultforce.cfg.spawn_protection_escort_cap"),
                tr("assaultforce.cfg.spawn_protection_escort_cap.tip", "单次走廊续期最多补多少张票据（防御性上限）"), 256));
        // EnumEntry takes the value, the full list of choices, the name, the tooltip and a
        // default. The choices come from SpawnMode.values(), so they follow the enum's declaration
        // order, and a constant added to the enum appears here without changing this file. The
        // default must be one of those constants.
        spawn.add(new ConfigEntry.EnumEntry<>(Config.SPAWN_MODE,
                List.of(Config.SpawnMode.values()),
                tr("assaultforce.cfg.spawn_mode"),
                tr("assaultforce.cfg.spawn_mode.tip", "SURFACE_ONLY = 只刷地表；FOLLOW_PLAYER_LAYER = 玩家在地下时退化为洞穴模式"),
                Config.SpawnMode.FOLLOW_PLAYER_LAYER));
        // The inner and outer spawn ring radius are separate sliders, 4..512 and 8..512. The
        // defaults make a ring from 48 to 64 blocks, 16 blocks wide.
        spawn.add(new ConfigEntry.IntEntry(Config.SPAWN_MIN_DIST, 4, 512,
                tr("assaultforce.cfg.spawn_min_dist"),
                tr("assaultforce.cfg.spawn_min_dist.tip", "刷新环内径（格）"), 48));
        spawn.add(new ConfigEntry.IntEntry(Config.SPAWN_MAX_DIST, 8, 512,
                tr("assaultforce.cfg.spawn_max_dist"),
                tr("assaultforce.cfg.spawn_max_dist.tip", "刷新环外径（格）"), 64));
        // Height difference 2..256, default 20 blocks.
        spawn.add(new ConfigEntry.IntEntry(Config.SPAWN_MAX_Y_DELTA, 2, 256,
                tr("assaultforce.cfg.spawn_max_y_delta"),
                tr("assaultforce.cfg.spawn_max_y_delta.tip", "与玩家（锚点）的最大高度差。最关键的一条：防止玩家在矿洞时刷到地表 60 格上"), 20));
        // Candidates per round 4..128, default 16. Retry rounds 1..16, default 4. With defaults, a
        // full failure has sampled up to 16 × 4 = 64 points.
        spawn.add(new ConfigEntry.IntEntry(Config.SPAWN_CANDIDATES, 4, 128,
                tr("assaultforce.cfg.spawn_candidates"),
                tr("assaultforce.cfg.spawn_candidates.tip", "每轮采样的候选点数"), 16));
        spawn.add(new ConfigEntry.IntEntry(Config.SPAWN_RETRY_ROUNDS, 1, 16,
                tr("assaultforce.cfg.spawn_retry_rounds"),
                tr("assaultforce.cfg.spawn_retry_rounds.tip", "失败后扩大半径重试的轮数"), 4));
        // 400 ticks is 20 seconds. The bounds run from 1 second (20 ticks) to one in-game day
        // (24000 ticks).
        spawn.add(new ConfigEntry.IntEntry(Config.SPAWN_RETRY_TICKS, 20, 24000,
                tr("assaultforce.cfg.spawn_retry_ticks"),
                tr("assaultforce.cfg.spawn_retry_ticks.tip", "四轮全败后，多久再试一次（tick）"), 400));
        s = new Section("spawn", spawn);
        if (!s.entries().isEmpty()) out.add(s);

        // ── AI 移动 ──
        List<ConfigEntry> ai = new ArrayList<>();
        // Movement toggles and thresholds for every member of a force. The safe fall distance uses
        // its config constant's name as the fallback tooltip text.
        ai.add(new ConfigEntry.BoolEntry(Config.NO_FALL_DAMAGE,
                tr("assaultforce.cfg.no_fall_damage"),
                tr("assaultforce.cfg.no_fall_damage.tip", "给全体成员挂永久缓降（任意高度摔不死 + 下落变慢）"), true));
        ai.add(new ConfigEntry.BoolEntry(Config.SAFE_FALL_PATCH,
                tr("assaultforce.cfg.safe_fall_patch"),
                tr("assaultforce.cfg.safe_fall_patch.tip", "启用方向感知下坠（唯一的 Mixin）：锚点在下方时允许下坠，否则按 safeFallDistance 限制"), true));
        // Fall distance 1..16, default 3. The fall guard delta that follows is 1..64, default 4.
        ai.add(new ConfigEntry.IntEntry(Config.SAFE_FALL_DISTANCE, 1, 16,
                tr("assaultforce.cfg.safe_fall_distance"),
                tr("assaultforce.cfg.safe_fall_distance.tip", "SAFE_FALL_DISTANCE"), 3));
        ai.add(new ConfigEntry.IntEntry(Config.FALL_GUARD_DELTA, 1, 64,
                tr("assaultforce.cfg.fall_guard_delta"),
                tr("assaultforce.cfg.fall_guard_delta.tip", "落差守卫阈值：成员偏离锚点高度超过这个值且方向不对时，清目标重算路径"), 4));
        ai.add(new ConfigEntry.BoolEntry(Config.CAN_WALK_OVER_FENCES,
                tr("assaultforce.cfg.can_walk_over_fences"),
                tr("assaultforce.cfg.can_walk_over_fences.tip", "是否允许跨越栅栏"), true));
        // Tier 1..6, default 4. With the default, the jump boost starts at T4.
        ai.add(new ConfigEntry.IntEntry(Config.JUMP_BOOST_TIER, 1, 6,
                tr("assaultforce.cfg.jump_boost_tier"),
                tr("assaultforce.cfg.jump_boost_tier.tip", "从第几级开始给跳跃提升（T4 起 II 级、T6 起 III 级）"), 4));
        // Two digging switches, both on by default. The cave one narrows the first one to cave
        // mode.
        ai.add(new ConfigEntry.BoolEntry(Config.DIG_TO_PLAYER,
                tr("assaultforce.cfg.dig_to_player"),
                tr("assaultforce.cfg.dig_to_player.tip", "卫道士是否挖方块追击"), true));
        ai.add(new ConfigEntry.BoolEntry(Config.DIG_STONE_IN_CAVE,
                tr("assaultforce.cfg.dig_stone_in_cave"),
                tr("assaultforce.cfg.dig_stone_in_cave.tip", "洞穴模式下是否允许挖石头（关掉可防拆房子）"), true));
        // Give-up distance 32..4096 blocks, default 384.
        ai.add(new ConfigEntry.IntEntry(Config.APPROACH_GIVE_UP_DIST, 32, 4096,
                tr("assaultforce.cfg.approach_give_up_dist"),
                tr("assaultforce.cfg.approach_give_up_dist.tip", "成员离锚点超过这个距离就放弃接近（等重新集结）"), 384));
        s = new Section("ai", ai);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 工程 ──
        List<ConfigEntry> engineer = new ArrayList<>();
        // The engineer switch leads its group, followed by the minimum tier, build limits, item
        // use, cleanup and push speed.
        engineer.add(new ConfigEntry.BoolEntry(Config.ENGINEER_ENABLED,
                tr("assaultforce.cfg.engineer_enabled"),
                tr("assaultforce.cfg.engineer_enabled.tip", "总开关"), true));
        // Tier 1..6, default 3, so with defaults T1 and T2 waves have no engineers.
        engineer.add(new ConfigEntry.IntEntry(Config.ENGINEER_MIN_TIER, 1, 6,
                tr("assaultforce.cfg.engineer_min_tier"),
                tr("assaultforce.cfg.engineer_min_tier.tip", "从第几级开始有工程兵。3 = 保留「前期能躲、后期躲不掉」的梯度"), 3));
        engineer.add(new ConfigEntry.IntEntry(Config.ENGINEER_MAX_HEIGHT, 1, 128,
                tr("assaultforce.cfg.engineer_max_height"),
                tr("assaultforce.cfg.engineer_max_height.tip", "单次连续搭建上限（格）"), 24));
        // Interval 1..200 ticks per block, default 10. With the default height cap of 24, a full
        // run takes 24 × 10 = 240 ticks, 12 seconds.
        engineer.add(new ConfigEntry.IntEntry(Config.ENGINEER_INTERVAL_TICKS, 1, 200,
                tr("assaultforce.cfg.engineer_interval_ticks"),
                tr("assaultforce.cfg.engineer_interval_ticks.tip", "每格间隔（tick）"), 10));
        // Off by default, so placing blocks does not use up items unless this is turned on.
        engineer.add(new ConfigEntry.BoolEntry(Config.ENGINEER_REQUIRE_ITEMS,
                tr("assaultforce.cfg.engineer_require_items"),
                tr("assaultforce.cfg.engineer_require_items.tip", "是否需要消耗背包里的梯子/脚手架（默认灾厄自带攻城材料）"), false));
        engineer.add(new ConfigEntry.BoolEntry(Config.ENGINEER_CLEANUP_ON_END,
                tr("assaultforce.cfg.engineer_cleanup_on_end"),
                tr("assaultforce.cfg.engineer_cleanup_on_end.tip", "波次结束后把放置的方块还原（强烈建议保持开启）"), true));
        engineer.add(new ConfigEntry.DoubleEntry(Config.ENGINEER_PUSH_SPEED, 0.0, 0.5, 10,
                tr("assaultforce.cfg.engineer_push_speed"),
                tr("assaultforce.cfg.engineer_push_speed.tip", "工程兵推开挡路同伴的力度（每 tick 施加的水平速度）"), 0.08));
        s = new Section("engineer", engineer);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 人员构成（T1..T6 每级数量）──
        List<ConfigEntry> roster = new ArrayList<>();
        // TierEntry takes the value, the name, the tooltip and an int array of defaults in tier
        // order T1..T6. Each array is a new literal, so no two entries share a default array. Here
        // T1 defaults to 2 pillagers and T6 to 30. Across the six unit types (pillagers,
        // vindicators, witches, evokers, illusioners, ravagers), the T6 defaults add up to 30 + 18
        // + 8 + 7 + 6 + 23 = 92.
        roster.add(new ConfigEntry.TierEntry(Config.PILLAGER_COUNT_BY_TIER,
                tr("assaultforce.cfg.pillager_count_by_tier"),
                tr("assaultforce.cfg.pillager_count_by_tier.tip", "PILLAGER_COUNT_BY_TIER"),
                new int[]{2, 9, 9, 10, 19, 30}));
        roster.add(new ConfigEntry.TierEntry(Config.VINDICATOR_COUNT_BY_TIER,
                tr("assaultforce.cfg.vindicator_count_by_tier"),
                tr("assaultforce.cfg.vindicator_count_by_tier.tip", "VINDICATOR_COUNT_BY_TIER"),
                new int[]{1, 3, 3, 6, 12, 18}));
        roster.add(new ConfigEntry.TierEntry(Config.WITCH_COUNT_BY_TIER,
                tr("assaultforce.cfg.witch_count_by_tier"),
                tr("assaultforce.cfg.witch_count_by_tier.tip", "WITCH_COUNT_BY_TIER"),
                new int[]{0, 2, 2, 3, 5, 8}));
        roster.add(new ConfigEntry.TierEntry(Config.EVOKER_COUNT_BY_TIER,
                tr("assaultforce.cfg.evoker_count_by_tier"),
                tr("assaultforce.cfg.evoker_count_by_tier.tip", "EVOKER_COUNT_BY_TIER"),
                new int[]{0, 1, 1, 3, 4, 7}));
        roster.add(new ConfigEntry.TierEntry(Config.ILLUSIONER_COUNT_BY_TIER,
                tr("assaultforce.cfg.illusioner_count_by_tier"),
                tr("assaultforce.cfg.illusioner_count_by_tier.tip", "ILLUSIONER_COUNT_BY_TIER"),
                new int[]{0, 0, 1, 3, 4, 6}));
        roster.add(new ConfigEntry.TierEntry(Config.RAVAGER_BY_TIER,
                tr("assaultforce.cfg.ravager_by_tier"),
                tr("assaultforce.cfg.ravager_by_tier.tip", "RAVAGER_BY_TIER"),
                new int[]{0, 2, 4, 7, 12, 23}));
        // Mounts also have six per-tier defaults, from 0 at T1 up to 8 at T6.
        roster.add(new ConfigEntry.TierEntry(Config.MOUNT_BY_TIER,
                tr("assaultforce.cfg.mount_by_tier"),
                tr("assaultforce.cfg.mount_by_tier.tip", "MOUNT_BY_TIER"),
                new int[]{0, 1, 2, 3, 5, 8}));
        s = new Section("roster", roster);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 女巫 ──
        List<ConfigEntry> witch = new ArrayList<>();
        // Scale 10 over 0.0..10.0 gives 100 slider steps of 0.1. The default 1.0 leaves the
        // per-tier witch counts unchanged.
        witch.add(new ConfigEntry.DoubleEntry(Config.WITCH_COUNT_MULTIPLIER, 0.0, 10.0, 10,
                tr("assaultforce.cfg.witch_count_multiplier"),
                tr("assaultforce.cfg.witch_count_multiplier.tip", "女巫数量的全局倍率（叠加在 roster.witchByTier 之上）"), 1.0));
        // Range 4.0..64.0, default 18.0. The inaccuracy entry below is tuned alongside it, with
        // default 3.0.
        witch.add(new ConfigEntry.DoubleEntry(Config.WITCH_THROW_RANGE, 4.0, 64.0, 10,
                tr("assaultforce.cfg.witch_throw_range"),
                tr("assaultforce.cfg.witch_throw_range.tip", "投掷半径（格）。原版 10"), 18.0));
        // The default of 30 ticks is 1.5 seconds, half the 60-tick vanilla interval quoted in the
        // tooltip. The bounds run from 5 ticks to 1200 ticks (one minute).
        witch.add(new ConfigEntry.IntEntry(Config.WITCH_ATTACK_INTERVAL_TICKS, 5, 1200,
                tr("assaultforce.cfg.witch_attack_interval_ticks"),
                tr("assaultforce.cfg.witch_attack_interval_ticks.tip", "攻击间隔（tick）。原版 60 = 3 秒"), 30));
        witch.add(new ConfigEntry.DoubleEntry(Config.WITCH_INACCURACY, 0.0, 32.0, 10,
                tr("assaultforce.cfg.witch_inaccuracy"),
                tr("assaultforce.cfg.witch_inaccuracy.tip", "弹道散布。原版 8.0，拉到 18 格必须收紧，否则大幅偏靶"), 3.0));
        // The per-tier list holds lingering-potion probabilities for T1..T6.
        witch.add(ConfigEntry.ListEntry.of(Config.WITCH_LINGERING_BY_TIER,
                tr("assaultforce.cfg.witch_lingering_by_tier"),
                tr("assaultforce.cfg.witch_lingering_by_tier.tip", "T1..T6 使用滞留瓶（而非溅射瓶）的概率")));
        // Support settings: the switch, a scan radius of 4.0..96.0 with default 20.0, and an
        // interval of 5..1200 ticks with default 40 (2 seconds).
        witch.add(new ConfigEntry.BoolEntry(Config.WITCH_SUPPORT_ENABLED,
                tr("assaultforce.cfg.witch_support_enabled"),
                tr("assaultforce.cfg.witch_support_enabled.tip", "是否给队友补状态（缺什么补什么）"), true));
        witch.add(new ConfigEntry.DoubleEntry(Config.WITCH_SUPPORT_RADIUS, 4.0, 96.0, 10,
                tr("assaultforce.cfg.witch_support_radius"),
                tr("assaultforce.cfg.witch_support_radius.tip", "补状态扫描半径（格）"), 20.0));
        witch.add(new ConfigEntry.IntEntry(Config.WITCH_SUPPORT_INTERVAL_TICKS, 5, 1200,
                tr("assaultforce.cfg.witch_support_interval_ticks"),
                tr("assaultforce.cfg.witch_support_interval_ticks.tip", "补状态巡检间隔（tick）"), 40));
        s = new Section("witch", witch);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 掠夺者 ──
        List<ConfigEntry> pillager = new ArrayList<>();
        // 0..4 armor pieces, matching the four armor slots. The default is 1 piece.
        pillager.add(new ConfigEntry.IntEntry(Config.PILLAGER_ARMOR_PIECES, 0, 4,
                tr("assaultforce.cfg.pillager_armor_pieces"),
                tr("assaultforce.cfg.pillager_armor_pieces.tip", "必定附带的铁甲件数（0~4，随机部位，不重复）"), 1));
        // These follow multipliers act as MULTIPLY_BASE, so the base is scaled by one plus the
        // value. Here 32 × (1 + 1.0) = 64.
        pillager.add(new ConfigEntry.DoubleEntry(Config.PILLAGER_FOLLOW_MULTIPLIER, 0.0, 4.0, 10,
                tr("assaultforce.cfg.pillager_follow_multiplier"),
                tr("assaultforce.cfg.pillager_follow_multiplier.tip", "索敌范围倍率（MULTIPLY_BASE）。原版 32，1.0 = 翻倍到 64"), 1.0));
        // Attack range 4.0..64.0, default 16.0.
        pillager.add(new ConfigEntry.DoubleEntry(Config.PILLAGER_ATTACK_RANGE, 4.0, 64.0, 10,
                tr("assaultforce.cfg.pillager_attack_range"),
                tr("assaultforce.cfg.pillager_attack_range.tip", "弩攻击半径（格）。原版 8"), 16.0));
        pillager.add(new ConfigEntry.BoolEntry(Config.PILLAGER_KITE_ENABLED,
                tr("assaultforce.cfg.pillager_kite_enabled"),
                tr("assaultforce.cfg.pillager_kite_enabled.tip", "风筝总开关"), true));
        pillager.add(new ConfigEntry.DoubleEntry(Config.PILLAGER_KITE_RANGE, 2.0, 48.0, 10,
                tr("assaultforce.cfg.pillager_kite_range"),
                tr("assaultforce.cfg.pillager_kite_range.tip", "玩家进到这个距离内就开始后退"), 10.0));
        // Backing off for 12 ticks and then holding for 45 ticks makes a default cycle of 57
        // ticks, about 2.85 seconds.
        pillager.add(new ConfigEntry.IntEntry(Config.PILLAGER_KITE_BACK_TICKS, 2, 200,
                tr("assaultforce.cfg.pillager_kite_back_ticks"),
                tr("assaultforce.cfg.pillager_kite_back_ticks.tip", "每次后退持续（tick）。原版弩必须站定才能射击，所以是「后退 / 停顿射击」交替"), 12));
        pillager.add(new ConfigEntry.IntEntry(Config.PILLAGER_KITE_GAP_TICKS, 5, 600,
                tr("assaultforce.cfg.pillager_kite_gap_ticks"),
                tr("assaultforce.cfg.pillager_kite_gap_ticks.tip", "两次后退之间的间隔（留给弩瞄准射击）"), 45));
        // Miss streak 1..20, default 3.
        pillager.add(new ConfigEntry.IntEntry(Config.PILLAGER_MISS_STREAK, 1, 20,
                tr("assaultforce.cfg.pillager_miss_streak"),
                tr("assaultforce.cfg.pillager_miss_streak.tip", "连续几发没打中（开火计数、命中清零）就改走高抛"), 3));
        // Lob mode lasts 120 ticks (6 seconds) by default. At the default 40-tick interval below,
        // that allows three shots per lob window.
        pillager.add(new ConfigEntry.IntEntry(Config.PILLAGER_LOB_DURATION_TICKS, 20, 2400,
                tr("assaultforce.cfg.pillager_lob_duration_ticks"),
                tr("assaultforce.cfg.pillager_lob_duration_ticks.tip", "抛射模式持续（tick）"), 120));
        pillager.add(new ConfigEntry.IntEntry(Config.PILLAGER_LOB_INTERVAL_TICKS, 10, 600,
                tr("assaultforce.cfg.pillager_lob_interval_ticks"),
                tr("assaultforce.cfg.pillager_lob_interval_ticks.tip", "抛射模式里的开火间隔（tick）。比常态长，是给玩家「它在换招」的观感"), 40));
        // Scale 10 over 0.3..3.0 moves the velocity in 0.1 steps. The default is 1.0.
        pillager.add(new ConfigEntry.DoubleEntry(Config.PILLAGER_LOB_VELOCITY, 0.3, 3.0, 10,
                tr("assaultforce.cfg.pillager_lob_velocity"),
                tr("assaultforce.cfg.pillager_lob_velocity.tip", "抛射初速。原版弩 1.6。"), 1.0));
        // On by default. The spread setting is the last entry of the pillager group.
        pillager.add(new ConfigEntry.BoolEntry(Config.PILLAGER_SPREAD_ENABLED,
                tr("assaultforce.cfg.pillager_spread_enabled"),
                tr("assaultforce.cfg.pillager_spread_enabled.tip", "分散倾向：移除原版 HoldGroundAttackGoal（它会把 8 格内所有灾厄的目标统一）"), true));
        s = new Section("pillager", pillager);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 卫道士 ──
        List<ConfigEntry> vindicator = new ArrayList<>();
        // Scale 100 over 0.0..1.0 gives 0.01 steps. The default 0.75 is a three-in-four chance.
        vindicator.add(new ConfigEntry.DoubleEntry(Config.VINDICATOR_SHARPNESS2_CHANCE, 0.0, 1.0, 100,
                tr("assaultforce.cfg.vindicator_sharpness2_chance"),
                tr("assaultforce.cfg.vindicator_sharpness2_chance.tip", "锋利 II 的出现概率；未命中则回落逐级表（axeEnchant）"), 0.75));
        // The same MULTIPLY_BASE arithmetic as the pillager entry: 12 × (1 + 0.5) = 18 follow
        // range. The speed entry below gives 0.35 × 1.5 = 0.525.
        vindicator.add(new ConfigEntry.DoubleEntry(Config.VINDICATOR_FOLLOW_MULTIPLIER, 0.0, 4.0, 10,
                tr("assaultforce.cfg.vindicator_follow_multiplier"),
                tr("assaultforce.cfg.vindicator_follow_multiplier.tip", "索敌范围倍率。原版 12，0.5 = +50% → 18"), 0.5));
        vindicator.add(new ConfigEntry.DoubleEntry(Config.VINDICATOR_SPEED_MULTIPLIER, 0.0, 4.0, 10,
                tr("assaultforce.cfg.vindicator_speed_multiplier"),
                tr("assaultforce.cfg.vindicator_speed_multiplier.tip", "移动速度倍率。原版 0.35，0.5 = +50% → 0.525"), 0.5));
        // 0..4 armor pieces, default 2.
        vindicator.add(new ConfigEntry.IntEntry(Config.VINDICATOR_ARMOR_PIECES, 0, 4,
                tr("assaultforce.cfg.vindicator_armor_pieces"),
                tr("assaultforce.cfg.vindicator_armor_pieces.tip", "必定附带的铁甲件数（0~4）"), 2));
        vindicator.add(new ConfigEntry.BoolEntry(Config.VINDICATOR_GUARD_ENABLED,
                tr("assaultforce.cfg.vindicator_guard_enabled"),
                tr("assaultforce.cfg.vindicator_guard_enabled.tip", "是否护卫唤魔者"), true));
        // 0 is within the 0..16 bounds. The default is 3 guards per evoker, claimed within a
        // radius of 12.0.
        vindicator.add(new ConfigEntry.IntEntry(Config.VINDICATOR_GUARD_MAX_PER_EVOKER, 0, 16,
                tr("assaultforce.cfg.vindicator_guard_max_per_evoker"),
                tr("assaultforce.cfg.vindicator_guard_max_per_evoker.tip", "每名唤魔者最多几名护卫"), 3));
        vindicator.add(new ConfigEntry.DoubleEntry(Config.VINDICATOR_GUARD_RADIUS, 2.0, 64.0, 10,
                tr("assaultforce.cfg.vindicator_guard_radius"),
                tr("assaultforce.cfg.vindicator_guard_radius.tip", "认领唤魔者的半径（格）"), 12.0));
        s = new Section("vindicator", vindicator);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 唤魔者 ──
        List<ConfigEntry> evoker = new ArrayList<>();
        // Scale 100 over 0.0..1.0. The default 0.8 is an 80% chance.
        evoker.add(new ConfigEntry.DoubleEntry(Config.EVOKER_MOUNT_CHANCE, 0.0, 1.0, 100,
                tr("assaultforce.cfg.evoker_mount_chance"),
                tr("assaultforce.cfg.evoker_mount_chance.tip", "唤魔者骑劫掠兽的概率（概率不中则步行）"), 0.8));
        // The default of 60 ticks is 3 seconds. Damage is 0.0..200.0 in 0.1 steps, default 8.0.
        evoker.add(new ConfigEntry.IntEntry(Config.EVOKER_FANG_INTERVAL_TICKS, 20, 2400,
                tr("assaultforce.cfg.evoker_fang_interval_ticks"),
                tr("assaultforce.cfg.evoker_fang_interval_ticks.tip", "尖牙间隔（tick）。原版 100"), 60));
        evoker.add(new ConfigEntry.DoubleEntry(Config.EVOKER_FANG_DAMAGE, 0.0, 200.0, 10,
                tr("assaultforce.cfg.evoker_fang_damage"),
                tr("assaultforce.cfg.evoker_fang_damage.tip", "尖牙伤害。原版 6.0（靠 LivingHurtEvent 改写，不需要 Mixin）"), 8.0));
        // The default of 140 ticks is 7 seconds. The bounds run from 1 second to 4 minutes.
        evoker.add(new ConfigEntry.IntEntry(Config.EVOKER_SUMMON_INTERVAL_TICKS, 20, 4800,
                tr("assaultforce.cfg.evoker_summon_interval_ticks"),
                tr("assaultforce.cfg.evoker_summon_interval_ticks.tip", "召唤恼鬼的间隔（tick）。原版 340"), 140));
        // The normal summon count (0..16, default 3) and the near summon count (0..16, default 5)
        // are separate. The near range that picks between them follows, at 1.0..32.0 with default
        // 5.0.
        evoker.add(new ConfigEntry.IntEntry(Config.EVOKER_SUMMON_COUNT, 0, 16,
                tr("assaultforce.cfg.evoker_summon_count"),
                tr("assaultforce.cfg.evoker_summon_count.tip", "常规召唤数量。原版 3"), 3));
        evoker.add(new ConfigEntry.IntEntry(Config.EVOKER_SUMMON_COUNT_NEAR, 0, 16,
                tr("assaultforce.cfg.evoker_summon_count_near"),
                tr("assaultforce.cfg.evoker_summon_count_near.tip", "玩家进入 nearRange 时的召唤数量"), 5));
        evoker.add(new ConfigEntry.DoubleEntry(Config.EVOKER_NEAR_RANGE, 1.0, 32.0, 10,
                tr("assaultforce.cfg.evoker_near_range"),
                tr("assaultforce.cfg.evoker_near_range.tip", "「近身」判定距离（格）"), 5.0));
        evoker.add(new ConfigEntry.BoolEntry(Config.EVOKER_VEX_IMMORTAL,
                tr("assaultforce.cfg.evoker_vex_immortal"),
                tr("assaultforce.cfg.evoker_vex_immortal.tip", "召唤的恼鬼是否永生（不设 limitedLife）。"), true));
        evoker.add(new ConfigEntry.BoolEntry(Config.EVOKER_GUARDIAN_ENABLED,
                tr("assaultforce.cfg.evoker_guardian_enabled"),
                tr("assaultforce.cfg.evoker_guardian_enabled.tip", "近身卫兵技能总开关"), true));
        evoker.add(new ConfigEntry.DoubleEntry(Config.EVOKER_GUARDIAN_TRIGGER_RANGE, 1.0, 16.0, 10,
                tr("assaultforce.cfg.evoker_guardian_trigger_range"),
                tr("assaultforce.cfg.evoker_guardian_trigger_range.tip", "玩家进入多少格触发"), 2.0));
        evoker.add(new ConfigEntry.IntEntry(Config.EVOKER_GUARDIAN_COOLDOWN_TICKS, 20, 24000,
                tr("assaultforce.cfg.evoker_guardian_cooldown_ticks"),
                tr("assaultforce.cfg.evoker_guardian_cooldown_ticks.tip", "冷却（tick）。默认 400 = 20 秒"), 400));
        // With 2 guardians per summon and at most 4 alive, two summons reach the cap. The cooldown
        // above is 400 ticks by default.
        evoker.add(new ConfigEntry.IntEntry(Config.EVOKER_GUARDIAN_COUNT, 1, 8,
                tr("assaultforce.cfg.evoker_guardian_count"),
                tr("assaultforce.cfg.evoker_guardian_count.tip", "每次召唤几名卫道士"), 2));
        evoker.add(new ConfigEntry.IntEntry(Config.EVOKER_GUARDIAN_MAX_ALIVE, 1, 32,
                tr("assaultforce.cfg.evoker_guardian_max_alive"),
                tr("assaultforce.cfg.evoker_guardian_max_alive.tip", "同一名唤魔者的卫兵同时存活上限"), 4));
        // Sharpness level 0..10, default 2.
        evoker.add(new ConfigEntry.IntEntry(Config.EVOKER_GUARDIAN_AXE_SHARPNESS, 0, 10,
                tr("assaultforce.cfg.evoker_guardian_axe_sharpness"),
                tr("assaultforce.cfg.evoker_guardian_axe_sharpness.tip", "卫兵铁斧的锋利等级"), 2));
        // The nearest and retreat distances are separate sliders, 2.0..64.0 and 4.0..96.0. The
        // defaults, 12.0 and 20.0, leave an 8-block band.
        evoker.add(new ConfigEntry.DoubleEntry(Config.EVOKER_KEEP_DISTANCE_MIN, 2.0, 64.0, 10,
                tr("assaultforce.cfg.evoker_keep_distance_min"),
                tr("assaultforce.cfg.evoker_keep_distance_min.tip", "与玩家保持的最近距离（格）。进到这个距离内才后撤"), 12.0));
        evoker.add(new ConfigEntry.DoubleEntry(Config.EVOKER_KEEP_DISTANCE_MAX, 4.0, 96.0, 10,
                tr("assaultforce.cfg.evoker_keep_distance_max"),
                tr("assaultforce.cfg.evoker_keep_distance_max.tip", "后撤目标距离（格）"), 20.0));
        // Speed multiplier 0.0..4.0, default 1.0.
        evoker.add(new ConfigEntry.DoubleEntry(Config.EVOKER_SPEED_MULTIPLIER, 0.0, 4.0, 10,
                tr("assaultforce.cfg.evoker_speed_multiplier"),
                tr("assaultforce.cfg.evoker_speed_multiplier.tip", "唤魔者移动速度倍率（MULTIPLY_BASE）。"), 1.0));
        s = new Section("evoker", evoker);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 恼鬼 ──
        List<ConfigEntry> vex = new ArrayList<>();
        // The vex switch leads its group, followed by the minimum tier, count limits, invisibility
        // and the global cap.
        vex.add(new ConfigEntry.BoolEntry(Config.VEX_ENABLED,
                tr("assaultforce.cfg.vex_enabled"),
                tr("assaultforce.cfg.vex_enabled.tip", "总开关"), true));
        vex.add(new ConfigEntry.IntEntry(Config.VEX_MIN_TIER, 1, 6,
                tr("assaultforce.cfg.vex_min_tier"),
                tr("assaultforce.cfg.vex_min_tier.tip", "从第几级开始出现"), 3));
        // The per-wave minimum and maximum share the bounds 0..10. The defaults, 3 and 10, leave a
        // range of 3 to 10 vexes.
        vex.add(new ConfigEntry.IntEntry(Config.VEX_COUNT_MIN, 0, 10,
                tr("assaultforce.cfg.vex_count_min"),
                tr("assaultforce.cfg.vex_count_min.tip", "每波数量下限"), 3));
        vex.add(new ConfigEntry.IntEntry(Config.VEX_COUNT_MAX, 0, 10,
                tr("assaultforce.cfg.vex_count_max"),
                tr("assaultforce.cfg.vex_count_max.tip", "每波数量上限（硬上限 10）"), 10));
        // Invisibility chance uses 0.01 steps, default 0.35. The invisibility duration below runs
        // to 240000 ticks (200 minutes).
        vex.add(new ConfigEntry.DoubleEntry(Config.VEX_INVISIBLE_CHANCE, 0.0, 1.0, 100,
                tr("assaultforce.cfg.vex_invisible_chance"),
                tr("assaultforce.cfg.vex_invisible_chance.tip", "生成时获得隐身的概率"), 0.35));
        vex.add(new ConfigEntry.IntEntry(Config.VEX_INVISIBLE_TICKS, 20, 240000,
                tr("assaultforce.cfg.vex_invisible_ticks"),
                tr("assaultforce.cfg.vex_invisible_ticks.tip", "隐身时长（tick）。默认 12000 = 10 分钟"), 12000));
        // Global cap 1..512, default 30.
        vex.add(new ConfigEntry.IntEntry(Config.VEX_GLOBAL_CAP, 1, 512,
                tr("assaultforce.cfg.vex_global_cap"),
                tr("assaultforce.cfg.vex_global_cap.tip", "全场独立恼鬼硬上限（独立计账，不占 waveEntityCap）"), 30));
        s = new Section("vex", vex);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 幻术师 ──
        List<ConfigEntry> illusioner = new ArrayList<>();
        // The illusioner debuff switch leads its group, followed by casting, retreat and
        // follow-range settings.
        illusioner.add(new ConfigEntry.BoolEntry(Config.ILLUSIONER_DEBUFF_ENABLED,
                tr("assaultforce.cfg.illusioner_debuff_enabled"),
                tr("assaultforce.cfg.illusioner_debuff_enabled.tip", "是否启用自建减益 Goal"), true));
        // The cooldown defaults to 200 ticks and each debuff lasts 400 ticks. Each debuff
        // therefore lasts twice the cooldown, so effects from two back-to-back casts can be active
        // at once.
        illusioner.add(new ConfigEntry.IntEntry(Config.ILLUSIONER_DEBUFF_INTERVAL_TICKS, 20, 24000,
                tr("assaultforce.cfg.illusioner_debuff_interval_ticks"),
                tr("assaultforce.cfg.illusioner_debuff_interval_ticks.tip", "施法冷却（tick）。默认 200 = 10 秒"), 200));
        illusioner.add(new ConfigEntry.IntEntry(Config.ILLUSIONER_DEBUFF_DURATION_TICKS, 20, 24000,
                tr("assaultforce.cfg.illusioner_debuff_duration_ticks"),
                tr("assaultforce.cfg.illusioner_debuff_duration_ticks.tip", "单个减益时长（tick）。默认 400 = 20 秒"), 400));
        // Cast range 4.0..64.0, default 24.0.
        illusioner.add(new ConfigEntry.DoubleEntry(Config.ILLUSIONER_DEBUFF_RANGE, 4.0, 64.0, 10,
                tr("assaultforce.cfg.illusioner_debuff_range"),
                tr("assaultforce.cfg.illusioner_debuff_range.tip", "施法距离（格）"), 24.0));
        // Off by default, per the tooltip text.
        illusioner.add(new ConfigEntry.BoolEntry(Config.ILLUSIONER_REQUIRE_HARD,
                tr("assaultforce.cfg.illusioner_require_hard"),
                tr("assaultforce.cfg.illusioner_require_hard.tip", "是否保留原版「只有困难难度才施法」的门限。默认关闭 —— 普通难度也施法"), false));
        // The detour distance runs from a minimum of 12.0 to a maximum of 18.0 by default. The two
        // sliders have separate bounds.
        illusioner.add(new ConfigEntry.DoubleEntry(Config.ILLUSIONER_AVOID_MIN, 2.0, 64.0, 10,
                tr("assaultforce.cfg.illusioner_avoid_min"),
                tr("assaultforce.cfg.illusioner_avoid_min.tip", "目标已被减益全覆盖后的迂回距离下限（格）"), 12.0));
        illusioner.add(new ConfigEntry.DoubleEntry(Config.ILLUSIONER_AVOID_MAX, 4.0, 96.0, 10,
                tr("assaultforce.cfg.illusioner_avoid_max"),
                tr("assaultforce.cfg.illusioner_avoid_max.tip", "迂回距离上限（格）"), 18.0));
        // Each detour lasts 20 ticks, followed by a 40-tick gap, giving a default cycle of 60
        // ticks (3 seconds).
        illusioner.add(new ConfigEntry.IntEntry(Config.ILLUSIONER_AVOID_TICKS, 2, 400,
                tr("assaultforce.cfg.illusioner_avoid_ticks"),
                tr("assaultforce.cfg.illusioner_avoid_ticks.tip", "单次迂回持续（tick）"), 20));
        illusioner.add(new ConfigEntry.IntEntry(Config.ILLUSIONER_AVOID_GAP_TICKS, 5, 600,
                tr("assaultforce.cfg.illusioner_avoid_gap_ticks"),
                tr("assaultforce.cfg.illusioner_avoid_gap_ticks.tip", "两次迂回之间的间隔，留给弓射击（tick）"), 40));
        // Using MULTIPLY_BASE, 18 × (1 + 0.78) = 32.04, which the tooltip rounds to 32.
        illusioner.add(new ConfigEntry.DoubleEntry(Config.ILLUSIONER_FOLLOW_MULTIPLIER, 0.0, 4.0, 10,
                tr("assaultforce.cfg.illusioner_follow_multiplier"),
                tr("assaultforce.cfg.illusioner_follow_multiplier.tip", "索敌范围倍率。原版 18，0.78 约等于 +78% → 32"), 0.78));
        s = new Section("illusioner", illusioner);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 图腾 ──
        List<ConfigEntry> totem = new ArrayList<>();
        // Minimum tier 1..6, default 6. With the default, only T6 waves carry totems.
        totem.add(new ConfigEntry.IntEntry(Config.TOTEM_MIN_TIER, 1, 6,
                tr("assaultforce.cfg.totem_min_tier"),
                tr("assaultforce.cfg.totem_min_tier.tip", "从第几级开始带图腾"), 6));
        // Three per-type chances in 0.01 steps, with defaults 0.25, 0.5 and 1.0. The evoker
        // default makes every eligible evoker carry a totem.
        totem.add(new ConfigEntry.DoubleEntry(Config.TOTEM_PILLAGER_CHANCE, 0.0, 1.0, 100,
                tr("assaultforce.cfg.totem_pillager_chance"),
                tr("assaultforce.cfg.totem_pillager_chance.tip", "掠夺者携带概率"), 0.25));
        totem.add(new ConfigEntry.DoubleEntry(Config.TOTEM_VINDICATOR_CHANCE, 0.0, 1.0, 100,
                tr("assaultforce.cfg.totem_vindicator_chance"),
                tr("assaultforce.cfg.totem_vindicator_chance.tip", "卫道士携带概率"), 0.5));
        totem.add(new ConfigEntry.DoubleEntry(Config.TOTEM_EVOKER_CHANCE, 0.0, 1.0, 100,
                tr("assaultforce.cfg.totem_evoker_chance"),
                tr("assaultforce.cfg.totem_evoker_chance.tip", "唤魔者携带概率"), 1.0));
        s = new Section("totem", totem);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 死亡药水 ──
        List<ConfigEntry> death = new ArrayList<>();
        // The death-potion switch leads its group, followed by the minimum tier, the per-type
        // effects and the potion level and duration.
        death.add(new ConfigEntry.BoolEntry(Config.DEATH_POTION_ENABLED,
                tr("assaultforce.cfg.death_potion_enabled"),
                tr("assaultforce.cfg.death_potion_enabled.tip", "总开关"), true));
        // Minimum tier 1..6, default 6, so with the default only T6 applies death potions.
        death.add(new ConfigEntry.IntEntry(Config.DEATH_MIN_TIER, 1, 6,
                tr("assaultforce.cfg.death_min_tier"),
                tr("assaultforce.cfg.death_min_tier.tip", "从第几级开始生效"), 6));
        // StringEntry takes the value, the name, the tooltip and a default string. Each default is
        // a namespaced id. This catalog stores the text as given, without checking it against any
        // registry.
        death.add(new ConfigEntry.StringEntry(Config.DEATH_PILLAGER_POTION,
                tr("assaultforce.cfg.death_pillager_potion"),
                tr("assaultforce.cfg.death_pillager_potion.tip", "掠夺者的死亡药水效果（原版效果 id）"), "minecraft:weakness"));
        death.add(new ConfigEntry.StringEntry(Config.DEATH_VINDICATOR_POTION,
                tr("assaultforce.cfg.death_vindicator_potion"),
                tr("assaultforce.cfg.death_vindicator_potion.tip", "卫道士的死亡药水效果"), "minecraft:poison"));
        death.add(new ConfigEntry.StringEntry(Config.DEATH_WITCH_POTION,
                tr("assaultforce.cfg.death_witch_potion"),
                tr("assaultforce.cfg.death_witch_potion.tip", "女巫的死亡药水效果"), "minecraft:harming"));
        death.add(new ConfigEntry.IntEntry(Config.DEATH_POTION_AMPLIFIER, 0, 9,
                tr("assaultforce.cfg.death_potion_amplifier"),
                tr("assaultforce.cfg.death_potion_amplifier.tip", "等级（amplifier）。2 = III 级"), 2));
        // Duration 20..24000 ticks, which is 1 second to 20 minutes. The default is 600 ticks, 30
        // seconds.
        death.add(new ConfigEntry.IntEntry(Config.DEATH_POTION_DURATION_TICKS, 20, 24000,
                tr("assaultforce.cfg.death_potion_duration_ticks"),
                tr("assaultforce.cfg.death_potion_duration_ticks.tip", "持续型效果的时长（tick），瞬间效果忽略此项"), 600));
        // On by default. This is the last setting in the death group.
        death.add(new ConfigEntry.BoolEntry(Config.FACTION_FILTER_ENABLED,
                tr("assaultforce.cfg.faction_filter_enabled"),
                tr("assaultforce.cfg.faction_filter_enabled.tip", "阵营化药水总开关：正面只给灾厄阵营、负面只给玩家。"), true));
        s = new Section("death", death);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 集结 ──
        List<ConfigEntry> regroup = new ArrayList<>();
        // A single-tick jump of more than 64 blocks is the default teleport test. The lost-member
        // distance that follows is 32..8192, default 192.
        regroup.add(new ConfigEntry.IntEntry(Config.REGROUP_PLAYER_TELEPORT_THRESHOLD, 8, 4096,
                tr("assaultforce.cfg.regroup_player_teleport_threshold"),
                tr("assaultforce.cfg.regroup_player_teleport_threshold.tip", "玩家同一 tick 位置跳变超过多少格视为传送"), 64));
        regroup.add(new ConfigEntry.IntEntry(Config.REGROUP_MAX_DISTANCE, 32, 8192,
                tr("assaultforce.cfg.regroup_max_distance"),
                tr("assaultforce.cfg.regroup_max_distance.tip", "成员离玩家超过多少格视为追丢"), 192));
        // Stall time 5..3600 seconds, default 60.
        regroup.add(new ConfigEntry.IntEntry(Config.REGROUP_STALL_SECONDS, 5, 3600,
                tr("assaultforce.cfg.regroup_stall_seconds"),
                tr("assaultforce.cfg.regroup_stall_seconds.tip", "成员卡死多少秒视为需要救援"), 60));
        // A delay of 0 is within bounds. The default of 40 ticks is 2 seconds.
        regroup.add(new ConfigEntry.IntEntry(Config.REGROUP_DELAY_TICKS, 0, 400,
                tr("assaultforce.cfg.regroup_delay_ticks"),
                tr("assaultforce.cfg.regroup_delay_ticks.tip", "集结延迟（tick）。默认 2 秒，给玩家「它们正在集结」的观感"), 40));
        // Cooldown 1..3600 seconds, default 30.
        regroup.add(new ConfigEntry.IntEntry(Config.REGROUP_COOLDOWN_SECONDS, 1, 3600,
                tr("assaultforce.cfg.regroup_cooldown_seconds"),
                tr("assaultforce.cfg.regroup_cooldown_seconds.tip", "同一波的集结冷却（秒）"), 30));
        // The regroup ring is 32 to 48 blocks by default. The inner and outer radius sliders have
        // separate bounds, 4..256 and 8..512.
        regroup.add(new ConfigEntry.IntEntry(Config.REGROUP_RING_MIN, 4, 256,
                tr("assaultforce.cfg.regroup_ring_min"),
                tr("assaultforce.cfg.regroup_ring_min.tip", "集结落点环内径（格）"), 32));
        regroup.add(new ConfigEntry.IntEntry(Config.REGROUP_RING_MAX, 8, 512,
                tr("assaultforce.cfg.regroup_ring_max"),
                tr("assaultforce.cfg.regroup_ring_max.tip", "集结落点环外径（格）"), 48));
        s = new Section("regroup", regroup);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 进度条 ──
        List<ConfigEntry> bar = new ArrayList<>();
        // Progress bar radius 8..512 blocks, default 64. The death grace time that follows is
        // 0..600 seconds, default 30.
        bar.add(new ConfigEntry.IntEntry(Config.BAR_RADIUS, 8, 512,
                tr("assaultforce.cfg.bar_radius"),
                tr("assaultforce.cfg.bar_radius.tip", "进度条对多少格内的玩家可见"), 64));
        bar.add(new ConfigEntry.IntEntry(Config.BAR_DEATH_GRACE_SECONDS, 0, 600,
                tr("assaultforce.cfg.bar_death_grace_seconds"),
                tr("assaultforce.cfg.bar_death_grace_seconds.tip", "玩家死亡后进度条保留多久（秒）"), 30));
        s = new Section("bar", bar);
        if (!s.entries().isEmpty()) out.add(s);

        // ── 调试 ──
        List<ConfigEntry> debug = new ArrayList<>();
        // Debug group: the command switch is on by default, and both log switches are off.
        debug.add(new ConfigEntry.BoolEntry(Config.ENABLE_COMMANDS,
                tr("assaultforce.cfg.enable_commands"),
                tr("assaultforce.cfg.enable_commands.tip", "注册 /assault 命令族"), true));
        debug.add(new ConfigEntry.BoolEntry(Config.DEBUG_LOG,
                tr("assaultforce.cfg.debug_log"),
                tr("assaultforce.cfg.debug_log.tip", "输出军势状态日志"), false));
        debug.add(new ConfigEntry.BoolEntry(Config.RESCUE_LOG,
                tr("assaultforce.cfg.rescue_log"),
                tr("assaultforce.cfg.rescue_log.tip", "输出传送 / 救援日志"), false));
        s = new Section("debug", debug);
        if (!s.entries().isEmpty()) out.add(s);

        // This list becomes cachedSections and is the only copy callers ever see.
        return out;
    }

    /**
     * Names use this form, which passes only the key and no fallback text, unlike the tooltips.
     */
    private static Component tr(String key) {
        return Component.m_237115_(key);
    }

    /**
     * The same two-argument call as Section.title, where the second argument is the text used when
     * the key has no translation. The Chinese tooltip strings in build() are passed here as that
     * fallback.
     */
    private static Component tr(String key, String fallback) {
        return Component.m_264568_(key, fallback);
    }
}

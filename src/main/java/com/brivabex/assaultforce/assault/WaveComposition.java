/*
 * Turns per-wave unit counts read from Config into spawn entries for one raid wave.
 * buildFullRoster gathers the ground raiders, gives some ravagers a rider taken out of that pool,
 * and shuffles the result in two runs. buildDrops then cuts that roster into one to three drops
 * and checks that the entities add up to totalCount. Every method is static and reads Config on
 * each call, so results follow the current settings; dropCount and dropIntervalTicks give the
 * caller the number of drops and the pause between them.
 */
package com.brivabex.assaultforce.assault;

import com.brivabex.assaultforce.Config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raider;

/**
 * 波次兵力构成：地面兵与劫掠兽的数量按波次从 {@link Config} 读取，整波名单可拆成多次投放。
 * <p>
 * 每个 {@link SpawnEntry} 是一次生成单元：单体，或劫掠兽带一名骑手。
 */
public final class WaveComposition {

    /**
     * Bounds that nextEnabled scans between; other tier values get zero captains and a single
     * drop.
     */
    public static final int MIN_TIER = 1;
    public static final int MAX_TIER = 6;

    /** 为劫掠兽挑骑手时，从地面兵中取出的优先顺序。 */
    private static final List<EntityType<? extends Raider>> RIDER_PRIORITY = List.of(
            EntityType.f_20493_,   // VINDICATOR
            EntityType.f_20513_,   // PILLAGER
            EntityType.f_20495_,   // WITCH
            EntityType.f_20459_);  // ILLUSIONER

    private WaveComposition() {}

    /** 该波的队长数：t1=0, t2/t3=1, t4=2, t5=3, t6=4；不超过掠夺者数。 */
    public static int captainCount(int tier) {
        // The result is capped by groundCounts()[0], the pillager count, so tier 5 with only two
        // pillagers configured yields 2, not 3.
        int base = switch (tier) {
            case 2, 3 -> 1;
            case 4 -> 2;
            case 5 -> 3;
            case 6 -> 4;
            default -> 0;
        };
        return Math.min(base, groundCounts(tier)[0]);
    }

    /** 该波名称的翻译键。 */
    public static String nameKey(int tier) {
        return "assaultforce.wave.t" + tier;
    }

    /** 该波总兵力（实体数）= 地面兵 + 劫掠兽。 */
    public static int totalCount(int tier) {
        int sum = 0;
        for (int count : groundCounts(tier)) {
            sum += count;
        }
        return sum + ravagerCount(tier);
    }

    /** 一个投放单元含生物个数：骑乘=2（兽+骑手），单体=1。 */
    public static int entityCount(SpawnEntry entry) {
        return entry.isMount() ? 2 : 1;
    }

    /**
     * 该波的投放分组：t2、t5 拆成两组，t6 拆成三组，其余波次整波一组。
     * 合计实体数与 {@link #totalCount(int)} 不符时抛出异常。
     */
    public static List<List<SpawnEntry>> buildDrops(int tier, RandomSource random) {
        // This switch mirrors dropCount, so the two must be changed together.
        List<List<SpawnEntry>> drops = new ArrayList<>();
        switch (tier) {
            case 2 -> splitInto(buildFullRoster(tier, random), 2, drops);
            case 5 -> splitInto(buildFullRoster(tier, random), 2, drops);
            case 6 -> splitInto(buildFullRoster(tier, random), 3, drops);
            default -> drops.add(buildFullRoster(tier, random));
        }
        // Each entry counts 1 or 2 through entityCount, so a mounted ravager counts both itself
        // and the rider that was taken from the ground list.
        int total = drops.stream().flatMap(Collection::stream).mapToInt(WaveComposition::entityCount).sum();
        if (total != totalCount(tier)) {
            throw new IllegalStateException("tier " + tier + " 投放实体合计 " + total
                    + " != 设计值 " + totalCount(tier));
        }
        return drops;
    }

    /** 该波是否启用。 */
    public static boolean isEnabled(int tier) {
        return Config.ENABLED_TIERS.get().contains(tier);
    }

    /** ≥ from 的第一个启用波次；没有返回 -1。 */
    public static int nextEnabled(int from) {
        // A from below 1 starts at 1; with tiers 3 and 5 enabled, nextEnabled(4) is 5 and
        // nextEnabled(6) is -1.
        for (int t = Math.max(MIN_TIER, from); t <= MAX_TIER; t++) {
            if (isEnabled(t)) {
                return t;
            }
        }
        return -1;
    }

    /** 该波的投放次数：t2、t5 为 2 次，t6 为 3 次，其余 1 次。 */
    public static int dropCount(int tier) {
        return switch (tier) {
            case 2, 5 -> 2;
            case 6 -> 3;
            default -> 1;
        };
    }

    /** 相邻两次投放之间的间隔 ticks；t2 的各组同时投放。 */
    public static int dropIntervalTicks(int tier) {
        // Minecraft runs 20 ticks per second, so a 5-second setting gives 100 ticks.
        return tier == 2 ? 0 : Config.SPLIT_INTERVAL_SECONDS.get() * 20;
    }

    private static int[] groundCounts(int tier) {
        // The witch count is scaled by the multiplier and rounded to nearest, so 3 × 1.5 = 4.5
        // becomes 5, and a negative result becomes 0. The array order is pillager, vindicator,
        // witch, evoker, illusioner, which buildFullRoster and captainCount index into.
        int witches = (int) Math.round(Config.byTier(Config.WITCH_COUNT_BY_TIER, tier, 0)
                * Config.WITCH_COUNT_MULTIPLIER.get());
        return new int[]{
                Config.byTier(Config.PILLAGER_COUNT_BY_TIER, tier, 0),
                Config.byTier(Config.VINDICATOR_COUNT_BY_TIER, tier, 0),
                Math.max(0, witches),
                Config.byTier(Config.EVOKER_COUNT_BY_TIER, tier, 0),
                Config.byTier(Config.ILLUSIONER_COUNT_BY_TIER, tier, 0)
        };
    }

    private static int ravagerCount(int tier) {
        return Math.max(0, Config.byTier(Config.RAVAGER_BY_TIER, tier, 0));
    }

    private static int mountCount(int tier) {
        return Math.max(0, Config.byTier(Config.MOUNT_BY_TIER, tier, 0));
    }

    /** 整波名单：劫掠兽在前（部分带上从地面兵中取出的骑手），其后是其余地面兵，最后分段洗牌。 */
    private static List<SpawnEntry> buildFullRoster(int tier, RandomSource random) {
        int[] g = groundCounts(tier);
        List<EntityType<? extends Raider>> ground = new ArrayList<>();
        addAll(ground, EntityType.f_20513_, g[0]); // PILLAGER
        addAll(ground, EntityType.f_20493_, g[1]); // VINDICATOR
        addAll(ground, EntityType.f_20495_, g[2]); // WITCH
        addAll(ground, EntityType.f_20568_, g[3]); // EVOKER
        addAll(ground, EntityType.f_20459_, g[4]); // ILLUSIONER
        int ravagers = ravagerCount(tier);
        // The number of mounts can't exceed the ravagers or the ground units; for example, 3
        // ravagers, a mount setting of 5 and 2 ground units give 2 ravager entries with riders and
        // 1 without.
        int mounts = Math.min(mountCount(tier), Math.min(ravagers, ground.size()));
        List<SpawnEntry> roster = new ArrayList<>(ground.size() + ravagers);
        for (int i = 0; i < ravagers; i++) {
            // Ravagers from index mounts onward get no rider. pickRider can also return null when
            // only evokers remain and the chance roll fails, which leaves that ravager alone too.
            EntityType<? extends Raider> rider = i < mounts ? pickRider(ground, random) : null;
            roster.add(rider != null ? SpawnEntry.mount(EntityType.f_20518_, rider)
                    : SpawnEntry.of(EntityType.f_20518_));
        }
        for (EntityType<? extends Raider> type : ground) {
            roster.add(SpawnEntry.of(type));
        }
        shuffleRuns(roster, random);
        return roster;
    }

    /** 为一只劫掠兽挑骑手并从地面兵中移除：唤魔者按配置概率优先，否则按优先顺序；无可用则返回 null。 */
    @Nullable
    private static EntityType<? extends Raider> pickRider(List<EntityType<? extends Raider>> ground,
                                                          RandomSource random) {
        // ground.remove takes out one matching entry, so each pick removes exactly one unit from
        // the ground pool.
        if (ground.contains(EntityType.f_20568_)
                && random.m_188500_() < Config.EVOKER_MOUNT_CHANCE.get()) {
            ground.remove(EntityType.f_20568_);
            return EntityType.f_20568_;
        }
        for (EntityType<? extends Raider> candidate : RIDER_PRIORITY) {
            if (ground.remove(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    /** 把整波名单尽量均分为 {@code count} 组，余数分给靠前的组。 */
    private static void splitInto(List<SpawnEntry> roster, int count, List<List<SpawnEntry>> out) {
        int total = roster.size();
        int base = total / count;
        int extra = total % count;
        int cursor = 0;
        // The update runs i++ first, so i <= extra tests the new i, which matches old i < extra
        // and advances by the size of the slice just added. For example, 7 entries in 3 groups
        // give base 2 and extra 1, which yields the slices [0,3), [3,5) and [5,7).
        for (int i = 0; i < count; i++, cursor += base + (i <= extra ? 1 : 0)) {
            out.add(new ArrayList<>(roster.subList(cursor, cursor + base + (i < extra ? 1 : 0))));
        }
    }

    private static void addAll(List<EntityType<? extends Raider>> list,
                               EntityType<? extends Raider> type, int count) {
        for (int i = 0; i < count; i++) {
            list.add(type);
        }
    }

    /** 分两段各自洗牌：末尾约四分之一始终留在末段；名单过短时整体洗牌。 */
    private static void shuffleRuns(List<SpawnEntry> list, RandomSource random) {
        int size = list.size();
        if (size < 2) {
            return;
        }
        // With 10 entries the tail is 2 and the head is 8. The runs are shuffled apart, so the
        // last two entries stay at the end as a set. With exactly 2 entries the head is 1, and the
        // whole list is shuffled instead.
        int tail = Math.max(1, size / 4);
        int head = size - tail;
        // One java.util.Random, seeded from the RandomSource, serves both runs, so the resulting
        // order follows that source.
        Random shuffler = new Random(random.m_188505_());
        if (head >= 2) {
            List<SpawnEntry> headCopy = new ArrayList<>(list.subList(0, head));
            Collections.shuffle(headCopy, shuffler);
            List<SpawnEntry> tailCopy = new ArrayList<>(list.subList(head, size));
            Collections.shuffle(tailCopy, shuffler);
            list.clear();
            list.addAll(headCopy);
            list.addAll(tailCopy);
        } else {
            Collections.shuffle(list, shuffler);
        }
    }
}

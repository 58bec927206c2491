/*
 * Runs one assault wave as a tick-driven state machine: the planned roster is split into timed
 * drops, each drop's members are queued as pending, and each pending member is placed through a
 * spot search on a ring around the focus player. Spawned members are tracked by UUID and rescanned
 * for liveness at most once every 20 ticks. While fighting, fall-guard and regroup logic keep them
 * near the player, and the manager is told when the wave is cleared, aborted or done celebrating.
 * Block changes made by members come in through the record callback that this wave passes to the
 * unit factory, and finish restores them. The manager calls tick every game tick and decides when
 * beginCelebrate and finish run; finish has no effect after the first call.
 */
package com.brivabex.assaultforce.assault;

import com.brivabex.assaultforce.AssaultForce;
import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.raid.WaveBar;
import com.brivabex.assaultforce.spawn.SafeSpawner;
import com.brivabex.assaultforce.spawn.SpawnGuard;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * 单波突袭的完整状态机。
 *
 * <p>突袭不一次性刷怪，而是分序列刷怪。
 * 每波由 {@link WaveComposition#buildDrops} 规划成多个 drop，每隔
 * {@link WaveComposition#dropIntervalTicks} 释放一轮，同一轮的成员围绕同一个环上中心点落地。</p>
 *
 * <p>生命周期：
 * <pre>
 *   SPAWNING ──最后一轮释放+pending空──→ FIGHTING ──全灭──→ 通知 AssaultManager
 *      ↑                                    │
 *      └──────── 一个成员都没刷出来 ─────────┘
 *   beginCelebrate → CELEBRATING ──到时──→ 通知 AssaultManager；finish → FINISHED
 * </pre></p>
 *
 * <p>刷怪点都由 {@link SafeSpawner} 给出，找不到就重新排队，超时放弃。</p>
 */
public final class Wave implements BlockRecorder {

    /**
     * tick does nothing once FINISHED, and only SPAWNING releases drops, so CELEBRATING and
     * FINISHED never queue new members.
     */
    public enum State { SPAWNING, FIGHTING, CELEBRATING, FINISHED }

    /**
     * One roster slot; its captain and elite flags are fixed once, in plan, at construction.
     */
    private record PlannedMember(SpawnEntry entry, boolean captain, boolean elite) {}

    /**
     * giveUpAt is -1 until the first failed spawn attempt; failed members are re-queued with a
     * null clusterCenter, so their later tries are no longer tied to the drop's shared center.
     */
    private record PendingMember(PlannedMember member, Vec3 clusterCenter, long giveUpAt) {}

    // ── 构造期定下的不可变参数 ──
    private final AssaultManager manager;
    private final ServerLevel level;
    private final int tier;
    private final int id;
    private final long spawnGameTime;
    /**
     * The planned roster size from the composition, independent of how many members actually
     * spawned.
     */
    private final int totalCount;
    /** drops[i] = 第 i 轮要释放的成员（已带队长标记）。 */
    private final List<List<PlannedMember>> drops;

    // ── 刷怪推进 ──
    /** 待刷成员队列。 */
    private final Deque<PendingMember> pending = new ArrayDeque<>();
    /** 已刷出且尚未确认死亡的成员 UUID。 */
    private final Set<UUID> memberIds = new LinkedHashSet<>();
    /** 突袭期间被工程兵放下的方块与原方块，收波时恢复。 */
    private final Map<BlockPos, BlockState> placedBlocks = new LinkedHashMap<>();
    /** 成员最后一次确认的位置，用于判断所在区块是否已加载和是否卡住。 */
    private final Map<UUID, Vec3> lastSeenPos = new HashMap<>();
    /** 每个成员最近一次确实移动的时间。 */
    private final Map<UUID, Long> lastProgressTime = new HashMap<>();
    /** 最近几批成员的落点，供 SpawnGuard.escort 使用。 */
    private final Deque<Vec3> escortCenters = new ArrayDeque<>();
    /**
     * Only the most recent 6 centers are kept; adding a seventh drops the oldest.
     */
    private static final int ESCORT_WINDOW = 6;
    /**
     * Escort is rerun at least this often while a focus player exists, on top of the run after
     * each drop.
     */
    private static final long ESCORT_INTERVAL_TICKS = 20L;
    /**
     * A member that keeps failing is dropped this many ticks after its first failure; e.g. a first
     * failure at tick 1000 allows retries until tick 1199.
     */
    private static final long SPAWN_GIVE_UP_TICKS = 200L;
    /**
     * Half of Long.MIN_VALUE makes now - lastEscort a large positive number without overflow, so
     * the first tick with a focus player escorts at once.
     */
    private long lastEscort = Long.MIN_VALUE / 2;

    // ── 可见 UI ──
    private final WaveBar bar;

    // ── 状态机 ──
    private State state = State.SPAWNING;
    /**
     * Index of the next drop to release; the all-failed retry resets it to 0 and replays every
     * drop.
     */
    private int nextDrop;
    private long nextDropTime;
    private int spawnedCount;     // 累计实际刷出（含重试）
    private int aliveCount;       // 上次扫描得到的存活数
    /**
     * Starting at -1000 makes the first refreshAlive call scan at once.
     */
    private long lastAliveScan = -1000L;
    private long lastSpawnTick = -1L; // 保证每个 tick 只处理一次 pending
    private boolean everDamaged;
    private boolean t1Resolved;
    private int rosterRetries;
    /**
     * Stays true across roster retries, so vexes are spawned once per wave at most.
     */
    private boolean vexWaveSpawned;

    private long celebrateUntil;
    @Nullable private Vec3 celebratePos;

    // ── 重新集结计时 ──
    private long lastRegroupTime = Long.MIN_VALUE / 2;
    /**
     * -1 means no regroup is scheduled; a positive value is the game time at which executeRegroup
     * runs.
     */
    private long regroupExecTime = -1L;
    @Nullable private Vec3 regroupTarget;

    /**
     * nextDropTime equals the creation time, so the first tick that has a focus player releases
     * drop 0.
     */
    public Wave(AssaultManager manager, int tier, int id, long now, RandomSource random) {
        this.manager = manager;
        this.level = manager.level();
        this.tier = tier;
        this.id = id;
        this.spawnGameTime = now;
        this.totalCount = WaveComposition.totalCount(tier);
        this.drops = plan(WaveComposition.buildDrops(tier, random));
        this.nextDropTime = now; // 第一轮立即释放

        this.bar = new WaveBar(Component.m_237115_(WaveComposition.nameKey(tier)));
    }

    /**
     * 把原始 drops 转成带队长标记的 {@link PlannedMember}。
     * 最多 {@link WaveComposition#captainCount} 个队长；T6 且开启精英队长时最后一个设为精英队长。
     */
    private List<List<PlannedMember>> plan(List<List<SpawnEntry>> raw) {
        // A composition can yield fewer members of the checked type than captainCount; then only
        // those members become captains.
        int captains = WaveComposition.captainCount(tier);
        boolean eliteEnabled = tier == 6 && Config.ELITE_CAPTAIN.get();

        // 找出要被设为队长的 (dropIdx, memberIdx) —— 按顺序挑掠夺者，凑齐 captains 个。
        // 凑不齐不要紧，可用多少设多少。
        List<long[]> captainSlots = new ArrayList<>();
        // Members of the checked type become captains in drop order, then member order, until the
        // quota is met; e.g. with 2 captains and matches at members 1 and 3 of drop 0, the slots
        // are (0,1) and (0,3), and the loops stop there.
        for (int d = 0; d < raw.size() && captainSlots.size() < captains; d++) {
            List<SpawnEntry> list = raw.get(d);
            for (int i = 0; i < list.size() && captainSlots.size() < captains; i++) {
                if (list.get(i).type() == EntityType.f_20513_) {
                    captainSlots.add(new long[]{d, i});
                }
            }
        }
        // T6：最后一个队长升精英。
        long eliteKey = -1;
        // The elite is the last captain picked; when elite is off or no captain exists, eliteKey
        // stays -1, which no packed key equals.
        if (eliteEnabled && !captainSlots.isEmpty()) {
            long[] last = captainSlots.get(captainSlots.size() - 1);
            eliteKey = key(last);
        }

        List<List<PlannedMember>> planned = new ArrayList<>(raw.size());
        for (int d = 0; d < raw.size(); d++) {
            List<PlannedMember> out = new ArrayList<>(raw.get(d).size());
            for (int i = 0; i < raw.get(d).size(); i++) {
                long k = key(new long[]{d, i});
                // A linear scan per member, which stays small because there are at most
                // captainCount slots.
                boolean captain = captainSlots.stream().anyMatch(s -> key(s) == k);
                boolean elite = eliteEnabled && k == eliteKey;
                out.add(new PlannedMember(raw.get(d).get(i), captain, elite));
            }
            planned.add(out);
        }
        return planned;
    }

    /**
     * Packs the drop index into the high 32 bits and the member index into the low 32; e.g. (1, 2)
     * becomes 4294967298.
     */
    private static long key(long[] slot) {
        return (slot[0] << 32) | (slot[1] & 0xFFFFFFFFL);
    }

    // ════════════════════════════════════════════════════════════════
    // 每 tick 入口
    // ════════════════════════════════════════════════════════════════

    public void tick(long now) {
        if (state == State.FINISHED) return;
        Player focus = manager.focusPlayer();

        // ── 释放节奏 ──
        // 每轮释放后 nextDropTime 推到 now + dropIntervalTicks，下一轮要等到那时。
        while (state == State.SPAWNING && focus != null
                && nextDrop < drops.size() && now >= nextDropTime) {
            // Every member of a drop shares this ring center; the loop condition ensures focus is
            // not null here.
            Vec3 cluster = pickRingCenter(focus);
            for (PlannedMember pm : drops.get(nextDrop)) {
                pending.add(new PendingMember(pm, cluster, -1L));
            }
            rememberEscortCenter(cluster);
            SpawnGuard.escort(level, focus, escortCenters);
            lastEscort = now;
            nextDrop++;
            // 最后一轮释放后刷出本波的恼鬼，只刷一次。
            if (nextDrop >= drops.size() && !vexWaveSpawned) {
                vexWaveSpawned = true;
                // Vexes follow once the last drop is queued, not once its members have actually
                // spawned.
                VexSpawner.spawnWave(level, focus, tier, level.m_213780_());
            }
            nextDropTime = now + WaveComposition.dropIntervalTicks(tier);
        }

        // ── 扫描 + 释放 pending ──
        refreshAlive(now);
        // lastSpawnTick keeps pending from being drained twice in the same game time, even if tick
        // is called again.
        if (!pending.isEmpty() && now != lastSpawnTick) {
            lastSpawnTick = now;
            // 每 tick 最多放 6 个；实体总数到上限就等下一 tick。
            int budget = 6;
            while (budget-- > 0 && !pending.isEmpty()) {
                // The cap counts wave members plus guerrilla units. aliveCount can be up to 20
                // ticks old, but trySpawn adds each spawn to it, so only the riders of the last
                // entry can pass the cap; deaths free room at the next scan.
                int live = aliveCount + manager.guerrillaAliveCount();
                // Breaking leaves the rest of the queue in order for a later tick.
                if (live >= Config.WAVE_ENTITY_CAP.get()) break;
                // A member whose spot search fails is re-queued at the tail, so one blocked member
                // does not stall those behind it.
                trySpawn(pending.poll(), focus);
            }
        }

        // ── 进 FIGHTING ──
        if (state == State.SPAWNING && nextDrop >= drops.size() && pending.isEmpty()) {
            state = State.FIGHTING;
            // Forces a scan so the clear check below does not use a count up to 20 ticks old.
            refreshAliveNow(now);
        }

        // ── 一个都没刷出来：重试最多 3 次，之后中止本波 ──
        if (state == State.FIGHTING && spawnedCount == 0 && focus != null) {
            // rosterRetries moves 0→1→2→3, so three full replays are tried and the fourth round
            // with nothing spawned aborts the wave.
            if (rosterRetries >= 3) {
                manager.onWaveAborted(this);
                return;
            }
            rosterRetries++;
            nextDrop = 0;
            nextDropTime = now + Config.SPAWN_RETRY_TICKS.get();
            state = State.SPAWNING;
        }

        // ── Boss 条进度与可见性 ──
        float p = spawnedCount <= 0 ? 1f : (float) aliveCount / spawnedCount;
        bar.setProgress(p);
        // Without a focus player, the bar's visibility is judged around the first member that
        // resolves, or the origin.
        Vec3 center = focus != null ? focus.m_20182_() : fallbackCenter();
        bar.updateVisibility(level, center);

        // ── 锚点 Y + 护送 ──
        if (focus != null && now % 20 == 0) publishAnchor(focus);
        if (focus != null && now - lastEscort >= ESCORT_INTERVAL_TICKS) {
            lastEscort = now;
            SpawnGuard.escort(level, focus, escortCenters);
        }

        // ── 战斗维护 ──
        if (state == State.FIGHTING) {
            fallGuard();
            regroupTick(now, focus);
            // Needs at least one spawn, so a wave with nothing spawned is handled by the retry
            // branch above, never reported as cleared.
            if (spawnedCount > 0 && aliveCount == 0 && pending.isEmpty()
                    && nextDrop >= drops.size()) {
                manager.onWaveCleared(this);
                return;
            }
        }

        // ── 表演定时 ──
        if (state == State.CELEBRATING && now >= celebrateUntil) {
            manager.onWaveCelebrationFinished(this);
        }
    }

    // ════════════════════════════════════════════════════════════════
    // 存活扫描：成员所在区块未加载时仍算存活，避免误收波
    // ════════════════════════════════════════════════════════════════

    private void refreshAlive(long now) {
        // Scans run at most once every 20 ticks; between scans aliveCount only grows through
        // trySpawn.
        if (now - lastAliveScan < 20) return;
        refreshAliveNow(now);
    }

    private void refreshAliveNow(long now) {
        this.lastAliveScan = now;
        int alive = 0;
        Iterator<UUID> it = memberIds.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            Entity e = level.m_8791_(id);
            // A member the UUID lookup cannot find is forgotten only when a last position is known
            // and the level check on that position passes; otherwise control reaches the shared
            // increment and the member still counts as alive, which keeps the wave open.
            if (e == null) {
                Vec3 last = lastSeenPos.get(id);
                if (last != null && level.m_46749_(BlockPos.m_274446_(last))) {
                    it.remove();
                    lastSeenPos.remove(id);
                    lastProgressTime.remove(id);
                    continue;
                }
            } else if (e.m_6084_() && !e.m_213877_()) {
                lastSeenPos.put(id, e.m_20182_());
                lastProgressTime.putIfAbsent(id, now);
                alive++;
                continue;
            } else {
                it.remove();
                lastSeenPos.remove(id);
                lastProgressTime.remove(id);
                continue;
            }
            alive++;
        }
        this.aliveCount = alive;
    }

    // ════════════════════════════════════════════════════════════════
    // 刷怪：外围环上一个随机点作为本轮中心
    // ════════════════════════════════════════════════════════════════

    @Nullable
    private Vec3 pickRingCenter(@Nullable Player focus) {
        // Angle and distance are both uniform, e.g. ring {24, 40} with randoms 0.25 and 0.5 gives
        // angle π/2 and distance 32, so the center lies 32 blocks along +z from the player, at the
        // player's Y.
        if (focus == null) return null;
        int[] range = SpawnGuard.waveRing(level, focus);
        RandomSource rng = level.m_213780_();
        double angle = rng.m_188500_() * Math.PI * 2.0;
        double dist = range[0] + rng.m_188500_() * (range[1] - range[0]);
        return new Vec3(
                focus.m_20185_() + Math.cos(angle) * dist,
                focus.m_20186_(),
                focus.m_20189_() + Math.sin(angle) * dist);
    }

    private void rememberEscortCenter(@Nullable Vec3 center) {
        if (center == null) return;
        if (escortCenters.size() >= ESCORT_WINDOW) escortCenters.pollFirst();
        escortCenters.addLast(center);
    }

    private void trySpawn(PendingMember pm, @Nullable Player focus) {
        // Putting the member back at the head keeps queue order for when a focus player exists
        // again.
        if (focus == null) { pending.addFirst(pm); return; } // 没有焦点玩家就不刷，放回队首等下次
        SpawnEntry entry = pm.member().entry();
        // One entity type is given a 1.0 width for the spot search; every other type uses 0.35.
        double mobWidth = entry.type() == EntityType.f_20518_ ? 1.0 : 0.35;
        int[] range = SpawnGuard.waveRing(level, focus);
        // The search takes the ring bounds, the drop's shared center (null after a failure) and
        // the positions of current members.
        Vec3 spot = SafeSpawner.findWaveSpot(level, focus, level.m_213780_(),
                range[0], range[1], pm.clusterCenter(), 12.0,
                snapshotMemberPositions(),
                1.5, mobWidth);
        if (spot == null) {
            long giveUpAt = pm.giveUpAt();
            // The give-up deadline is fixed at the first failure and carried on every re-queue, so
            // retries do not extend it.
            if (giveUpAt < 0) giveUpAt = level.m_46467_() + SPAWN_GIVE_UP_TICKS;
            if (level.m_46467_() < giveUpAt) {
                pending.add(new PendingMember(pm.member(), null, giveUpAt));
            } else if (Config.DEBUG_LOG.get()) {
                AssaultForce.LOGGER.warn("[AssaultForce] tier {} 有一名成员在 {} tick 内找不到合法刷怪点，已放弃",
                        tier, SPAWN_GIVE_UP_TICKS);
            }
            return;
        }
        // One entry can yield several raiders; every one is tracked, counted and given the
        // player's current Y as its anchor.
        List<Raider> spawned = UnitFactory.spawn(level, entry, spot,
                id, tier, true, false, pm.member().captain(), pm.member().elite(), this);
        for (Raider r : spawned) {
            memberIds.add(r.m_20148_());
            // 记录锚点 Y
            MemberData.setAnchorY(r, focus.m_20186_());
        }
        spawnedCount += spawned.size();
        // Counting new spawns at once lets the cap check in the same tick's budget loop see them
        // before the next scan.
        aliveCount += spawned.size();
        // Landing spots join the escort window alongside drop centers.
        rememberEscortCenter(spot);
    }

    /**
     * Members that do not resolve are left out, so the list can be shorter than memberIds.
     */
    private List<Vec3> snapshotMemberPositions() {
        List<Vec3> out = new ArrayList<>(memberIds.size());
        for (UUID id : memberIds) {
            Entity e = level.m_8791_(id);
            if (e != null) out.add(e.m_20182_());
        }
        return out;
    }

    private Vec3 fallbackCenter() {
        for (UUID id : memberIds) {
            Entity e = level.m_8791_(id);
            if (e != null) return e.m_20182_();
        }
        return Vec3.f_82478_;
    }

    /**
     * Every resolvable member gets the focus player's current Y, the same value trySpawn sets at
     * spawn time.
     */
    private void publishAnchor(Player focus) {
        double anchorY = focus.m_20186_();
        for (UUID id : memberIds) {
            Entity e = level.m_8791_(id);
            if (e != null) MemberData.setAnchorY(e, anchorY);
        }
    }

    private void fallGuard() {
        Player focus = manager.focusPlayer();
        if (focus == null) return;
        // Allowed vertical gap is the configured delta plus the shared safe-fall distance.
        double limit = Config.FALL_GUARD_DELTA.get().doubleValue()
                + AssaultForce.safeFallDistance;
        for (UUID id : memberIds) {
            Entity e = level.m_8791_(id);
            if (!(e instanceof Mob m) || m.m_5448_() == null) continue;
            double dy = m.m_20186_() - focus.m_20186_();
            if (Math.abs(dy) <= limit) continue;
            // A member well above the player is left alone; e.g. with a limit of 10, a member at y
            // 70 and player at 50 keeps going, but a member at 40 with the player at 60 is stopped
            // by the same calls beginCelebrate uses.
            boolean targetBelow = focus.m_20186_() < m.m_20186_() - 2;
            if (targetBelow) continue;
            m.m_6710_(null);
            m.m_21573_().m_26573_();
        }
    }

    private void regroupTick(long now, @Nullable Player focus) {
        if (focus == null) return;
        // While a regroup is scheduled, no new trigger is checked; it simply waits for the
        // execution time.
        if (regroupExecTime > 0) {
            if (now >= regroupExecTime) executeRegroup(now);
            return;
        }
        // The cooldown starts only when a regroup executes; a request that finds no spot does not
        // start it.
        if (now - lastRegroupTime < Config.REGROUP_COOLDOWN_SECONDS.get() * 20L) return;
        double maxDistance = SpawnGuard.regroupDistance(level, focus,
                Config.SPAWN_MIN_DIST.get(), Config.SPAWN_MAX_DIST.get());
        long stallTicks = Config.REGROUP_STALL_SECONDS.get() * 20L;
        for (UUID id : memberIds) {
            Entity e = level.m_8791_(id);
            if (!(e instanceof Mob m)) continue;
            if (m.m_20270_(focus) > maxDistance) {
                requestRegroup(focus, "距离过远");
                return;
            }
            Vec3 last = lastSeenPos.get(id);
            long lastGood = lastProgressTime.getOrDefault(id, now);
            // Movement over 0.5 blocks (0.25 squared) counts as progress; the stored position is
            // also overwritten by each liveness scan, so progress is measured from the latest of
            // the two.
            if (last != null && m.m_20182_().m_82557_(last) > 0.25) {
                lastProgressTime.put(id, now);
                lastSeenPos.put(id, m.m_20182_());
            } else if (now - lastGood > stallTicks && m.m_20270_(focus) > 16) {
                requestRegroup(focus, "成员卡死");
                return;
            }
        }
    }

    /**
     * distanceSq is a squared distance; the result is false as soon as one resolvable member is
     * that close, and true otherwise, including when no member resolves or none are tracked.
     */
    public boolean isStrandedFrom(Player player, double distanceSq) {
        boolean anyResolved = false;
        for (UUID id : memberIds) {
            Entity e = level.m_8791_(id);
            if (e == null) continue;
            anyResolved = true;
            if (e.m_20280_(player) <= distanceSq) return false;
        }
        return true;
    }

    public void requestRegroup(@Nullable Player focus, String reason) {
        // Public requests are ignored during celebration or after finish and while another regroup
        // is pending.
        if (focus == null || state == State.FINISHED || state == State.CELEBRATING) return;
        if (regroupExecTime > 0) return;
        Vec3 spot = SafeSpawner.findWaveSpot(level, focus, level.m_213780_(),
                Config.REGROUP_RING_MIN.get(), Config.REGROUP_RING_MAX.get(),
                null, 0.0, List.of(), 0.0, 0.35);
        // With no spot found nothing is scheduled, so the next regroupTick may try again at once.
        if (spot == null) return;
        regroupTarget = spot;
        // The sound and particles at the spot act as a warning during the delay before members are
        // moved.
        regroupExecTime = level.m_46467_() + Config.REGROUP_DELAY_TICKS.get();
        level.m_6263_(null, spot.f_82479_, spot.f_82480_, spot.f_82481_, SoundEvents.f_12363_,
                SoundSource.HOSTILE, 0.7f, 1.0f);
        level.m_8767_(ParticleTypes.f_123755_, spot.f_82479_, spot.f_82480_ + 1.0, spot.f_82481_,
                30, 1.5, 1.0, 1.5, 0.02);
        if (Config.RESCUE_LOG.get()) {
            AssaultForce.LOGGER.info("[AssaultForce] 第 {} 波重新集结（{}）→ {}", tier, reason, spot);
        }
    }

    private void executeRegroup(long now) {
        Vec3 spot = regroupTarget;
        // The schedule is cleared before anything else, so a missing target still leaves
        // regroupTick free to schedule again.
        regroupExecTime = -1L;
        regroupTarget = null;
        if (spot == null) return;
        RandomSource rng = level.m_213780_();
        for (UUID id : memberIds) {
            Entity e = level.m_8791_(id);
            if (!(e instanceof Mob m)) continue;
            double angle = rng.m_188500_() * Math.PI * 2.0;
            double d = rng.m_188500_() * 6.0;
            double x = spot.f_82479_ + Math.cos(angle) * d;
            double z = spot.f_82481_ + Math.sin(angle) * d;
            int bx = Mth.m_14107_(x);
            int bz = Mth.m_14107_(z);
            int topY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bx, bz);
            // Heightmap top is used only within 6 blocks of the spot's Y; e.g. spot Y 64 with top
            // 67 lands at 67, top 80 falls back to 64.
            double y = Math.abs(topY - spot.f_82480_) <= 6 ? topY : spot.f_82480_;
            m.m_6021_(x, y, z);
            m.m_183634_();
            m.m_21573_().m_26573_();
            m.m_6710_(null);
        }
        // Cooldown is measured from the actual teleport, not from the request.
        lastRegroupTime = now;
    }

    // ════════════════════════════════════════════════════════════════
    // 表演 / 完结
    // ════════════════════════════════════════════════════════════════

    public void beginCelebrate(long until, Vec3 deathPos) {
        if (state == State.FINISHED) return;
        this.state = State.CELEBRATING;
        this.celebrateUntil = until;
        this.celebratePos = deathPos;
        // Clearing pending stops further spawns, and the CELEBRATING state skips the spawn, clear
        // and regroup branches of tick.
        pending.clear(); // 表演期间不再刷新
        for (UUID id : memberIds) {
            Entity e = level.m_8791_(id);
            if (e == null) continue;
            MemberData.setCelebratePos(e, deathPos.f_82479_, deathPos.f_82480_, deathPos.f_82481_);
            // 停止攻击与移动
            if (e instanceof Mob m) {
                m.m_6710_(null);
                m.m_21573_().m_26573_();
            }
        }
    }

    /** T1 是否已处理；置位后不再清除。 */
    public boolean isT1Resolved() { return t1Resolved; }
    /**
     * Set by callers; this class only stores these flags and never clears them.
     */
    public void markT1Resolved() { this.t1Resolved = true; }
    public boolean isEverDamaged() { return everDamaged; }
    public void markDamaged() { this.everDamaged = true; }

    /**
     * 收波：复原工程兵放下的方块，按需移除成员，清理本波的恼鬼和护卫，收起 Boss 条。
     *
     * <p>{@code discardMembers=true} 时仍在场的成员也一并移除。</p>
     */
    public void finish(boolean discardMembers) {
        // Blocks are restored and members discarded while memberIds is still filled; clearing it
        // comes last because both loops need it.
        if (state == State.FINISHED) return;
        this.state = State.FINISHED;
        restorePlacedBlocks();
        if (discardMembers) {
            for (UUID id : memberIds) {
                Entity e = level.m_8791_(id);
                if (e != null) e.m_146870_();
            }
        }
        // 本波的恼鬼与护卫随波一起移除。
        VexSpawner.discardWaveVexes(level, id);
        UnitFactory.discardWaveGuards(level, id);
        memberIds.clear();
        pending.clear();
        bar.close();
    }

    // ════════════════════════════════════════════════════════════════
    // BlockRecorder：记录工程兵放下的方块，收波时复原
    // ════════════════════════════════════════════════════════════════

    private void restorePlacedBlocks() {
        // With cleanup disabled the records are dropped and nothing is restored.
        if (!Config.ENGINEER_CLEANUP_ON_END.get()) {
            placedBlocks.clear();
            return;
        }
        for (Map.Entry<BlockPos, BlockState> entry : placedBlocks.entrySet()) {
            BlockState current = level.m_8055_(entry.getKey());
            // 只复原仍是工程兵所放方块类型的位置，其余视为已被改动。
            if (current.m_60713_(Blocks.f_50155_)
                    || current.m_60713_(Blocks.f_50616_)) {
                level.m_7731_(entry.getKey(), entry.getValue(), 3);
            }
        }
        placedBlocks.clear();
    }

    @Override
    public void record(BlockPos pos, BlockState originalState) {
        // putIfAbsent keeps the first original state, so placing at the same position again cannot
        // overwrite it with a member-placed block.
        placedBlocks.putIfAbsent(pos.m_7949_(), originalState);
    }

    // ── 状态查询 ──
    public int tier()              { return tier; }
    public long spawnGameTime()    { return spawnGameTime; }
    public int totalCount()        { return totalCount; }
    public int spawnedCount()      { return spawnedCount; }
    /**
     * The count from the last scan plus any spawns since then.
     */
    public int aliveCount()        { return aliveCount; }
    public State state()           { return state; }
    public boolean isFinished()    { return state == State.FINISHED; }
    public int pendingCount()      { return pending.size(); }
    /**
     * Returns the wave's own set, so callers that change it change what this wave tracks.
     */
    public Set<UUID> memberIds() { return memberIds; }
    public boolean contains(UUID id) { return memberIds.contains(id); }
    @Nullable public Vec3 celebratePos() { return celebratePos; }
}

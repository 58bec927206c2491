/*
 * Runs the assault cycle for one dimension. It bootstraps once, keeps a focus player and the
 * anchor position, schedules and spawns main waves, hands the guerrilla phase to GuerrillaManager,
 * and announces the end of the gift window. Each tick runs in a fixed order: resolve the focus,
 * check for teleports, run peaceful cleanup, advance the schedule, tick the wave, tick guerrilla,
 * resolve T1, then announce gift expiry. Wave reports back through the onWave callbacks, which
 * free the wave and its forced chunk and reschedule it in the shared AssaultState. Every schedule
 * change is followed by markDirty so that it is saved.
 */
package com.brivabex.assaultforce.assault;

import com.brivabex.assaultforce.AssaultForce;
import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.raid.rewards.HeroReward;
import com.brivabex.assaultforce.raid.rewards.VictoryGift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.phys.Vec3;

/**
 * 每个维度一个的「统筹调度器」。只负责生命周期与编排，具体的出兵/游击/持久化分别由
 * {@link UnitFactory}/{@link Wave}/{@link GuerrillaManager}/{@link AssaultState} 处理。
 */
public final class AssaultManager {

    /**
     * Persisted schedule, read and written here and handed out through state(); changes only reach
     * the save after markDirty.
     */
    private final ServerLevel level;
    private final AssaultState state;
    private final GuerrillaManager guerrilla;

    /**
     * The single main wave in play, null between waves; spawnWave finishes any existing wave
     * before it replaces it.
     */
    @Nullable
    private Wave wave;
    /** 缓存的焦点玩家 UUID。 */
    @Nullable
    private UUID focusPlayerId;
    /** 焦点玩家最近一次的坐标——重新选焦点时按离它的距离排序。 */
    @Nullable
    private Vec3 anchor;
    /** 来自上个 tick 的每个玩家的位置，用来检测 /tp 引起的大跳。 */
    private final Map<UUID, Vec3> lastPositions = new HashMap<>();

    /**
     * Held only in memory, so each new manager instance runs bootstrap once on its first tick in
     * an allowed dimension.
     */
    private boolean booted;
    /** 当前强加载的区块（每个维度至多 1 个）。 */
    private boolean chunkForced;
    /**
     * Chunk indices of the forced chunk, meaningful only while chunkForced is true; they are
     * stored so release unforces the same chunk even after the anchor has moved.
     */
    private int forcedCx, forcedCz;
    /** 乡民投递窗口的「过期」公告是否已发过——避免每 tick 刷屏，过期一次即停。 */
    private boolean giftWindowAnnouncedExpired;

    /**
     * Loads or creates this dimension's saved state; GuerrillaManager is built with a reference
     * back to this manager.
     */
    public AssaultManager(ServerLevel level) {
        this.level = level;
        this.state = AssaultState.get(level);
        this.guerrilla = new GuerrillaManager(this);
    }

    /* ---- 总 tick ---- */

    public void tick() {
        // Dimensions that are not whitelisted do nothing at all, not even bootstrap, so purging
        // and scheduling wait until the dimension is allowed.
        if (!isDimensionAllowed()) {
            return;
        }
        long now = level.m_46467_();
        if (!booted) {
            bootstrap(now);
        }
        // The focus is resolved first so its position refreshes the anchor, which later picks a
        // replacement focus and the chunk to force.
        Player focus = resolveFocusPlayer();
        if (focus != null) {
            anchor = focus.m_20182_();
        }
        detectPlayerTeleports(focus);
        // Peaceful cleanup runs before advanceSchedule, which also returns on peaceful, so no wave
        // can spawn in the same tick.
        handleDifficultySwitch(now);
        advanceSchedule(now);
        if (wave != null) {
            wave.tick(now);
        }
        guerrilla.tick(now);
        // Only a tier-1 main wave uses the damaged-or-ignored branch that reschedules the next
        // wave.
        if (wave != null && wave.tier() == 1) {
            resolveT1Damage(now);
        }
        notifyGiftWindowExpired(now);
    }

    /** 投递窗口过期时向本维度公告一次（翻转标志防每 tick 刷屏）。 */
    private void notifyGiftWindowExpired(long now) {
        // Nothing is announced until a victory gift has been unlocked.
        if (!state.victoryGift) {
            return;
        }
        if (!Config.GIFT_ENABLED.get()) {
            return;
        }
        // Long.MAX_VALUE 表示窗口永远不会过期
        if (state.giftWindowEnd != Long.MAX_VALUE && now >= state.giftWindowEnd) {
            // The flag latches so expiry is announced once; it lives only in memory, so after a
            // restart a window that has already expired is announced once more.
            if (!giftWindowAnnouncedExpired) {
                giftWindowAnnouncedExpired = true;
                broadcast(Component.m_237115_("assaultforce.reward.gift.expired"));
                AssaultForce.LOGGER.info("[AssaultForce] 村民投递窗口已结束（{} 分钟），投递停止，直到下一次击溃 T6",
                        Config.GIFT_ACTIVE_WINDOW_MINUTES.get());
            }
        } else {
            giftWindowAnnouncedExpired = false; // 未过期时复位，下次过期再公告
        }
    }

    /**
     * The whitelist is read again on every tick, so editing the config list can start or pause
     * this manager without recreating it.
     */
    private boolean isDimensionAllowed() {
        return AssaultManagers.isAssigned(level.m_46472_());
    }

    /* ---- 启动期 ---- */

    private void bootstrap(long now) {
        // Set first, so bootstrap never runs twice for this instance.
        booted = true;
        purgeLeftoverMembers();
        // A negative value marks fresh state. Example: START_DAY 3 gives 72000, but if game time
        // is already 100000 the first spawn becomes 100200.
        if (state.nextSpawn < 0) {
            long start = Config.START_DAY.get() * 24000L;
            // 至少留 200 tick 的准备时间。
            state.nextSpawn = Math.max(start, now + 200);
            markDirty();
        }
        // Restores the guerrilla spawn count from the save into the newly built GuerrillaManager.
        guerrilla.adoptSpawnedTotal(state.guerrillaSpawned);
        if (Config.DEBUG_LOG.get()) {
            AssaultForce.LOGGER.info("[AssaultForce] {} 初始化：tier={} 下次出兵={}（{} 天后）",
                    level.m_46472_().m_135782_(), state.tier, state.nextSpawn,
                    String.format("%.2f", state.daysUntilSpawn(now)));
        }
    }

    /** 停服时任何遗留成员都还在世界里；按成员标记扫出来清干净。 */
    private void purgeLeftoverMembers() {
        int count = 0;
        List<Entity> entities = new ArrayList<>();
        // Entities are copied into a list first, so discarding members does not change the
        // collection being iterated.
        level.m_8583_().forEach(entities::add);
        for (Entity e : entities) {
            if (MemberData.isMember(e)) {
                e.m_146870_();
                count++;
            }
        }
        if (count > 0) {
            AssaultForce.LOGGER.info("[AssaultForce] 重启后清理了 {} 个遗留的军势成员", count);
        }
    }

    /* ---- 主调度循环 ---- */

    private void advanceSchedule(long now) {
        // 和平底下整个模组都停工。
        if (level.m_46791_() == Difficulty.PEACEFUL) {
            return;
        }

        // While guerrilla runs, the main cycle waits. When guerrillaEnd passes, tier resets to 1
        // and the method returns; the next wave spawns on a later tick, because nextSpawn was set
        // to guerrillaEnd on entry.
        if (state.guerrillaPhase) {
            if (now >= state.guerrillaEnd) {
                state.guerrillaPhase = false;
                state.tier = 1;
                guerrilla.resetCounter();
                markDirty();
                AssaultForce.LOGGER.info("[AssaultForce] 游击期结束，重启第 1 波循环");
            }
            return;
        }

        if (now < state.nextSpawn) {
            return;
        }
        // With nobody in the dimension nothing spawns, and nextSpawn stays in the past, so a wave
        // appears on the first tick a player is present.
        if (level.m_6907_().isEmpty()) {
            return;
        }

        // 这一波还没收尾，不许出下一波。
        // T1 专例：分支一旦判定（受过伤或被无视满 3 天），就不再卡调度。
        boolean canSpawn = wave == null
                || wave.isFinished()
                || (wave.tier() == 1 && wave.isT1Resolved());
        if (!canSpawn) {
            return;
        }
        // Spawns the tier held in state, which onWaveCleared or onFocusPlayerDeath may have
        // changed since the last wave.
        spawnWave(state.tier, now);
    }

    /** 和平切换：立刻撤走存活的主波/游击成员，推迟下次出兵。 */
    private void handleDifficultySwitch(long now) {
        if (level.m_46791_() != Difficulty.PEACEFUL) {
            return;
        }
        // Skips when no wave and no guerrilla members are present, so nextSpawn is not pushed
        // forward on every peaceful tick.
        boolean needsCleanup = wave != null
                || !guerrilla.memberIds().isEmpty();
        if (!needsCleanup) {
            return;
        }
        if (wave != null) {
            wave.finish(true);
            wave = null;
            releaseForcedChunk();
        }
        if (!guerrilla.memberIds().isEmpty()) {
            guerrilla.clearAll();
        }
        // Tier is left as it was; only the spawn time moves.
        state.nextSpawn = now + Config.ticks(Config.ESCALATE_DELAY_DAYS.get());
        markDirty();
        AssaultForce.LOGGER.info("[AssaultForce] 和平难度：军势已撤走，1 天后重试");
    }

    /* ---- 生成 ---- */

    public void spawnWave(int tier, long now) {
        // This method is public, so a wave may still be live; the wave is finished and its chunk
        // released before the new one is built.
        if (wave != null) {
            wave.finish(true);
            releaseForcedChunk();
        }
        // Pre-increment: the first wave in a save gets id 1, and because the counter is saved, ids
        // keep rising across restarts.
        int id = ++state.waveIdCounter;
        wave = new Wave(this, tier, id, now, level.m_213780_());
        state.tier = tier;
        markDirty();
        // Forces the chunk under the last anchor; if no player has ever been seen, no chunk is
        // forced.
        forceLoadAnchor();
        if (Config.DEBUG_LOG.get()) {
            AssaultForce.LOGGER.info("[AssaultForce] 第 {} 波「{}」出兵：{} 人，分 {} 次投放",
                    tier, WaveComposition.nameKey(tier),
                    wave.totalCount(), WaveComposition.dropCount(tier));
        }
    }

    /* ---- 回调：Wave -> 管理器 ---- */

    public void onWaveCleared(Wave w) {
        long now = level.m_46467_();
        int waveTier = w.tier();
        freeWaveResources(w);
        // Clearing the top tier counts as a full wipe and starts the guerrilla phase with no
        // mid-battle reward.
        if (waveTier >= WaveComposition.MAX_TIER) {
            enterGuerrillaPhase(now);
            return;
        }
        int next = WaveComposition.nextEnabled(waveTier + 1);
        if (next < 0) {
            // 更高的波全被关掉时，当作群灭对待，进游击。
            enterGuerrillaPhase(now);
            return;
        }
        // Only waves below the top tier grant this reward; a top-tier clear grants HERO_TIER_ON_T6
        // instead.
        grantMidBattleReward(waveTier);
        state.tier = next;
        state.nextSpawn = now + Config.ticks(Config.ESCALATE_DELAY_DAYS.get());
        markDirty();
    }

    public void onFocusPlayerDeath(ServerPlayer victim) {
        // With no main wave, a death changes nothing.
        if (wave == null) {
            return;
        }
        // Tier drops to one below the dying wave, floored at MIN_TIER_AFTER_DEATH: wave 4 with
        // floor 2 gives 3, and wave 2 gives 2.
        long now = level.m_46467_();
        long celebrateTicks = Config.CELEBRATE_SECONDS.get() * 20L;
        // The wave stays and celebrates at the death position until CELEBRATE_SECONDS times 20
        // ticks from now; 30 seconds gives 600 ticks.
        wave.beginCelebrate(now + celebrateTicks, victim.m_20182_());

        // 下一波降一级，但不低于 MIN_TIER_AFTER_DEATH。
        state.tier = Math.max(Config.MIN_TIER_AFTER_DEATH.get(), wave.tier() - 1);
        // The wave is not freed here; onWaveCelebrationFinished frees it after the celebration.
        state.nextSpawn = now + Config.ticks(Config.ESCALATE_DELAY_DAYS.get());
        markDirty();
        AssaultForce.LOGGER.info("[AssaultForce] 玩家被 {} 击杀，降级到 tier {}，队伍在死亡点庆祝 {} 秒",
                victim.m_7755_().getString(), state.tier, Config.CELEBRATE_SECONDS.get());
    }

    public void onWaveCelebrationFinished(Wave w) {
        // Frees the wave and its chunk only; the schedule was already set when the player died.
        freeWaveResources(w);
    }

    public void onWaveAborted(Wave w) {
        long now = level.m_46467_();
        AssaultForce.LOGGER.warn("[AssaultForce] 第 {} 波四次采样都找不到合法落点，已放弃，1 天后重试",
                w.tier());
        freeWaveResources(w);
        // 故意不去动 tier——只是这一次抽样没中；下一波再试同一个 tier。
        state.nextSpawn = now + Config.ticks(Config.ESCALATE_DELAY_DAYS.get());
        markDirty();
    }

    /**
     * Shared teardown for the callbacks. The field is cleared only if w is still the current wave,
     * so a late callback for an old wave does not drop a newer one.
     */
    private void freeWaveResources(Wave w) {
        w.finish(true);
        if (wave == w) {
            wave = null;
        }
        releaseForcedChunk();
    }

    /* ---- 游击期的生命周期 ---- */

    private void enterGuerrillaPhase(long now) {
        // 群灭：给焦点玩家英雄 buff，并解锁胜利礼物。
        if (focusPlayer() instanceof ServerPlayer fp) {
            HeroReward.grant(level, fp, Config.HERO_TIER_ON_T6.get(), Config.HERO_SECONDS_ON_T6.get());
        }
        // unlock reports whether this is the world's first wipe; the gift message goes out only
        // then.
        boolean firstWorldWipe = VictoryGift.unlock(level);
        // 进游击期，主循环从第 1 波重新计时。
        state.tier = 1;
        state.guerrillaPhase = true;
        // nextSpawn equals guerrillaEnd, so advanceSchedule switches back to tier 1 at that moment
        // and the next wave is due right after.
        state.guerrillaEnd = now + Config.ticks(Config.GUERRILLA_DURATION_DAYS.get());
        state.nextSpawn = state.guerrillaEnd;
        guerrilla.resetCounter();
        markDirty();

        // 向本维度所有玩家广播。
        broadcast(Component.m_237115_("assaultforce.reward.hero"));
        if (firstWorldWipe) {
            broadcast(Component.m_237115_("assaultforce.reward.gift"));
        }
        // The window message is sent only when the configured window is positive.
        int windowMinutes = Config.GIFT_ACTIVE_WINDOW_MINUTES.get();
        if (windowMinutes > 0) {
            broadcast(Component.m_237110_("assaultforce.reward.gift.window", windowMinutes));
        }
        AssaultForce.LOGGER.info("[AssaultForce] 袭击军势已被击溃！进入 {} 天游击期",
                Config.GUERRILLA_DURATION_DAYS.get());
    }

    /** 把一条消息发给本维度的所有玩家。 */
    private void broadcast(Component msg) {
        for (ServerPlayer p : level.m_6907_()) {
            p.m_213846_(msg);
        }
    }

    /** 清完中间波次后给焦点玩家英雄 buff：T3 及以下用中档配置，更高用高档配置。 */
    private void grantMidBattleReward(int clearedTier) {
        if (!Config.MID_TIER_REWARD_ENABLED.get()) {
            return;
        }
        int heroLevel;
        int seconds;
        // Example: clearing tier 2 or 3 uses the mid settings, and clearing tier 4 or 5 uses the
        // high ones; the top tier never gets here.
        if (clearedTier <= 3) {
            heroLevel = Config.MID_TIER_HERO_LEVEL.get();
            seconds = Config.MID_TIER_HERO_SECONDS.get();
        } else {
            heroLevel = Config.HIGH_TIER_HERO_LEVEL.get();
            seconds = Config.HIGH_TIER_HERO_SECONDS.get();
        }
        if (focusPlayer() instanceof ServerPlayer fp) {
            HeroReward.grant(level, fp, heroLevel, seconds);
        }
    }

    /**
     * T1 分支判定：受过伤则从出兵时刻起按 {@link Config#ATTACK_DELAY_DAYS} 排下一波；
     * 出兵满 3 天仍没受伤则按 {@link Config#IGNORE_DELAY_DAYS}。
     */
    private void resolveT1Damage(long now) {
        Wave w = wave;
        if (w == null || w.isT1Resolved()) {
            return;
        }
        // Measured from the wave's spawn time, so the three-day limit starts when the wave
        // appears.
        long aliveTicks = now - w.spawnGameTime();
        // 72000 ticks are three 24000-tick days.
        long standdownTicks = 72000L; // 3 天
        // Damage is checked before age, so a wave hurt at any time before it is marked resolved
        // takes the attack delay. Once marked, neither branch runs again and advanceSchedule stops
        // waiting for the wave.
        if (w.isEverDamaged()) {
            w.markT1Resolved();
            // 受过伤：出兵时刻起 ATTACK_DELAY_DAYS 天后出下一波。
            state.nextSpawn = w.spawnGameTime() + Config.ticks(Config.ATTACK_DELAY_DAYS.get());
            markDirty();
            return;
        }
        if (aliveTicks >= standdownTicks) {
            w.markT1Resolved();
            // 被无视：出兵时刻起 IGNORE_DELAY_DAYS 天后出下一波。
            state.nextSpawn = w.spawnGameTime() + Config.ticks(Config.IGNORE_DELAY_DAYS.get());
            markDirty();
            if (Config.DEBUG_LOG.get()) {
                AssaultForce.LOGGER.info("[AssaultForce] T1 被无视满 3 天 → 改走「无视」分支，{} 天后出兵",
                        Config.IGNORE_DELAY_DAYS.get());
            }
        }
    }

    /* ---- 焦点玩家的解析 ---- */

    /**
     * 缓存的焦点玩家仍在线就直接返回；否则选本维度离上次锚点最近的玩家并缓存。
     */
    @Nullable
    public Player resolveFocusPlayer() {
        if (focusPlayerId != null) {
            // The cached id is looked up in the server-wide player list, so the focus player stays
            // selected while online, even in another dimension.
            ServerPlayer cached = level.m_7654_().m_6846_().m_11259_(focusPlayerId);
            if (cached != null) {
                return cached;
            }
        }
        ServerPlayer best = null;
        double bestD2 = Double.MAX_VALUE;
        for (ServerPlayer p : level.m_6907_()) {
            // With no anchor every player scores 0, so the first listed player wins; otherwise the
            // smallest squared distance wins.
            double d2 = anchor == null ? 0 : p.m_20182_().m_82557_(anchor);
            if (d2 < bestD2) {
                bestD2 = d2;
                best = p;
            }
        }
        // The choice is also saved as a string in state; with no players, the cache and the saved
        // value stay unchanged and null is returned.
        if (best != null) {
            this.focusPlayerId = best.m_20148_();
            state.focusPlayer = best.m_20148_().toString();
            markDirty();
        }
        return best;
    }

    /** 当前焦点玩家，找不到时为 {@code null}。 */
    @Nullable
    public Player focusPlayer() {
        // Delegates to resolveFocusPlayer, so calling it can pick and save a new focus.
        return resolveFocusPlayer();
    }

    /** {@code p} 是否为当前焦点玩家。 */
    public boolean isFocusPlayer(Player p) {
        // Compares only against the cached id without re-resolving; false before any focus has
        // been chosen.
        return focusPlayerId != null && focusPlayerId.equals(p.m_20148_());
    }

    /**
     * 检测焦点玩家单 tick 内的大跳（如传送）：若主波与其失散，请求重新集结。
     */
    private void detectPlayerTeleports(@Nullable Player focus) {
        double jumpThreshold = Config.REGROUP_PLAYER_TELEPORT_THRESHOLD.get();
        // Distances are compared squared; a threshold of 64 blocks becomes 4096.
        double jumpSq = jumpThreshold * jumpThreshold;
        // Iterates a copy of the dimension's player list.
        for (ServerPlayer p : new ArrayList<>(level.m_6907_())) {
            // Records every living player's position each tick, including non-focus ones, so a new
            // focus has a baseline; a dead player's entry is dropped, and entries for departed
            // players are never removed.
            Vec3 lastPos = p.m_6084_() ? lastPositions.put(p.m_20148_(), p.m_20182_())
                    : lastPositions.remove(p.m_20148_());
            // A first sighting or a dead player has no baseline, so there is no jump to judge.
            if (lastPos == null || !p.m_6084_()) {
                continue;
            }
            double delta = lastPos.m_82557_(p.m_20182_());
            if (delta <= jumpSq) {
                continue;
            }
            // Every player's position is tracked, but only the focus player's jump can trigger a
            // regroup.
            if (focus == null || !focus.m_20148_().equals(p.m_20148_())) {
                continue;
            }
            if (wave == null) {
                continue;
            }
            // The wave decides whether it is stranded, using the same squared threshold.
            if (wave.isStrandedFrom(p, jumpSq)) {
                wave.requestRegroup(p, "玩家传送");
            }
        }
    }

    /** 成员受伤时调用：标记为敌对；若属于主波，记下主波受过伤。 */
    public void onMemberHurt(Raider r) {
        // Any hurt member turns hostile; only members of the current main wave count toward the T1
        // damage branch.
        MemberData.setHostile(r, true);
        if (wave != null && wave.contains(r.m_20148_())) {
            wave.markDamaged();
        }
    }

    /* ---- 访问器 ---- */

    public ServerLevel level() {
        return level;
    }

    public AssaultState state() {
        return state;
    }

    public GuerrillaManager guerrilla() {
        return guerrilla;
    }

    @Nullable
    public Wave wave() {
        return wave;
    }

    public int tier() {
        return state.tier;
    }

    public AssaultPhase phase() {
        // Derived from the persisted flag, so the phase survives restarts.
        return state.guerrillaPhase ? AssaultPhase.GUERRILLA : AssaultPhase.MAIN_CYCLE;
    }

    public long guerrillaEnd() {
        return state.guerrillaEnd;
    }

    public int guerrillaAliveCount() {
        return guerrilla.aliveMemberCount();
    }

    public int guerrillaSquadCount() {
        return guerrilla.aliveSquadCount();
    }

    public void markDirty() {
        // Flags the saved data as changed so it is written with the next world save.
        state.m_77762_();
    }

    /* ---- 目标玩家周边的区块强加载 ---- */

    /**
     * 强加载上次锚点所在的区块，供当前这一波使用。
     */
    private void forceLoadAnchor() {
        // Without an anchor nothing is forced and chunkForced stays false, so a later release does
        // nothing.
        if (anchor == null) {
            return;
        }
        // The block coordinate is floored, then shifted right by 4 to give the 16-block chunk
        // index: x = -0.5 floors to -1, which is chunk -1.
        forcedCx = Mth.m_14107_(anchor.f_82479_) >> 4;
        forcedCz = Mth.m_14107_(anchor.f_82481_) >> 4;
        level.m_8602_(forcedCx, forcedCz, true);
        chunkForced = true;
    }

    private void releaseForcedChunk() {
        if (!chunkForced) {
            return;
        }
        level.m_8602_(forcedCx, forcedCz, false);
        chunkForced = false;
    }

    /* ---- 调试指令 ---- */

    /** 全部清场并重置调度状态。 */
    public void debugReset() {
        if (wave != null) {
            wave.finish(true);
            wave = null;
        }
        guerrilla.clearAll();
        guerrilla.resetCounter();
        VexSpawner.discardAll(level);
        UnitFactory.discardAllGuards(level);
        releaseForcedChunk();
        // Also rewinds the schedule; waveIdCounter and focusPlayer are kept.
        state.reset(level.m_46467_());
    }

    /** 清掉主波、游击成员、恼鬼和守卫，返回清除的数量。 */
    public int debugKillAll() {
        int killed = 0;
        if (wave != null) {
            // Member ids are counted before finish runs.
            killed += wave.memberIds().size();
            wave.finish(true);
            wave = null;
            releaseForcedChunk();
        }
        killed += guerrilla.clearAll();
        killed += VexSpawner.discardAll(level);
        killed += UnitFactory.discardAllGuards(level);
        return killed;
    }

    /** 只清掉当前主波。 */
    public void debugClearWave() {
        if (wave != null) {
            wave.finish(true);
            wave = null;
            releaseForcedChunk();
        }
    }

    public void debugSetTier(int tier) {
        // Clamped into the valid range; it applies to the next spawn, and a live wave keeps its
        // own tier.
        state.tier = Mth.m_14045_(tier, WaveComposition.MIN_TIER, WaveComposition.MAX_TIER);
        markDirty();
    }

    public int liveMemberCount() {
        // 游击存活成员加主波存活成员。
        int alive = guerrilla.aliveMemberCount();
        if (wave != null) {
            alive += wave.aliveCount();
        }
        return alive;
    }
}

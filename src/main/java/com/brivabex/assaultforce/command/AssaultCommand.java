/*
 * Builds the operator-only /assault command tree and runs each subcommand against the assault
 * manager of the sender's level. register sends every executable node through withManager, which
 * looks up the manager once per run and fails with result 0 when there is none, so every handler
 * receives a non-null manager. The handlers read or change the manager's schedule, its current
 * wave, guerrilla squads and the victory-gift window, then answer with plain text lines through
 * success or fail. Each handler returns Command.SINGLE_SUCCESS when it acts and 0 when it refuses;
 * spawnprobe and t6reward also take the sender as a player, which is why they declare
 * CommandSyntaxException.
 */
package com.brivabex.assaultforce.command;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.assault.AssaultManager;
import com.brivabex.assaultforce.assault.AssaultManagers;
import com.brivabex.assaultforce.assault.AssaultPhase;
import com.brivabex.assaultforce.assault.AssaultState;
import com.brivabex.assaultforce.assault.Wave;
import com.brivabex.assaultforce.assault.WaveComposition;
import com.brivabex.assaultforce.raid.rewards.HeroReward;
import com.brivabex.assaultforce.raid.rewards.VictoryGift;
import com.brivabex.assaultforce.spawn.SafeSpawner;
import com.brivabex.assaultforce.spawn.SpawnGuard;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * /assault 调试指令族，仅限 2 级权限（管理员）。每个子指令都作用于执行者所在维度的
 * {@link AssaultManager}；子指令列表与 {@code AssaultCommandsScreen} 一致。
 *
 * <p>服务端没有模组语言文件，所以反馈全部是英文字面文本。</p>
 */
public final class AssaultCommand {

    /** spawnprobe 不带参数时的采样次数。 */
    private static final int DEFAULT_PROBES = 8;
    /** spawnprobe 的反馈里最多逐条列出的落点数。 */
    private static final int MAX_LISTED_SPOTS = 8;
    /** guerrilla n 的上限：一次最多强制 16 支小队（默认同时在场上限 3、累计上限 10）。 */
    private static final int MAX_FORCED_SQUADS = 16;
    /** 写进重新集结日志的原因。 */
    private static final String REGROUP_REASON = "指令";

    /**
     * The class only holds static members, so no instance is ever made.
     */
    private AssaultCommand() {
    }

    /** 子指令主体：拿到已确认属于本维度的管理器后执行。 */
    @FunctionalInterface
    private interface ManagerAction {
        /**
         * The manager passed in is never null, because withManager stops before calling this. A
         * thrown CommandSyntaxException goes back to the dispatcher, which reports it to the
         * sender.
         */
        int run(CommandContext<CommandSourceStack> ctx, AssaultManager man) throws CommandSyntaxException;
    }

    /**
     * Call this once per dispatcher. Integer arguments are range-checked by the parser before any
     * handler runs, so inputs such as "guerrilla 17" or "spawnprobe 0" are rejected as syntax
     * errors and the handlers never see n outside 1..16 or 1..64. "wave next" passes man.tier(),
     * the tier the manager already holds, while "wave <tier>" passes the typed value. "gift" and
     * "spawnprobe" can run on their own and also have children, so each needs its own executes as
     * well as its child nodes.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // requires on the root hides the whole tree from non-operators; the children inherit it.
        dispatcher.register(Commands.m_82127_("assault")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("status")
                        .executes(withManager(AssaultCommand::status)))
                // The literal "next" and the integer share the "wave" node; "next" does not parse
                // as an integer, so the two never compete.
                .then(Commands.m_82127_("wave")
                        .then(Commands.m_82129_("tier",
                                IntegerArgumentType.integer(WaveComposition.MIN_TIER, WaveComposition.MAX_TIER))
                                .executes(withManager((ctx, man) -> spawnWave(ctx.getSource(), man,
                                        IntegerArgumentType.getInteger(ctx, "tier")))))
                        .then(Commands.m_82127_("next")
                                .executes(withManager((ctx, man) -> spawnWave(ctx.getSource(), man, man.tier())))))
                .then(Commands.m_82127_("guerrilla")
                        .then(Commands.m_82129_("n", IntegerArgumentType.integer(1, MAX_FORCED_SQUADS))
                                .executes(withManager((ctx, man) -> guerrilla(ctx.getSource(), man,
                                        IntegerArgumentType.getInteger(ctx, "n"))))))
                .then(Commands.m_82127_("tier")
                        .then(Commands.m_82129_("tier",
                                IntegerArgumentType.integer(WaveComposition.MIN_TIER, WaveComposition.MAX_TIER))
                                .executes(withManager((ctx, man) -> setTier(ctx.getSource(), man,
                                        IntegerArgumentType.getInteger(ctx, "tier"))))))
                .then(Commands.m_82127_("kill")
                        .executes(withManager((ctx, man) -> kill(ctx.getSource(), man))))
                .then(Commands.m_82127_("reset")
                        .executes(withManager((ctx, man) -> reset(ctx.getSource(), man))))
                .then(Commands.m_82127_("teleport")
                        .executes(withManager((ctx, man) -> teleport(ctx.getSource(), man))))
                .then(Commands.m_82127_("gift")
                        .executes(withManager((ctx, man) -> gift(ctx.getSource(), man)))
                        .then(Commands.m_82127_("unlock")
                                .executes(withManager((ctx, man) -> giftUnlock(ctx.getSource(), man))))
                        .then(Commands.m_82127_("lock")
                                .executes(withManager((ctx, man) -> giftLock(ctx.getSource(), man)))))
                .then(Commands.m_82127_("spawnprobe")
                        .executes(withManager((ctx, man) -> spawnProbe(ctx.getSource(), man, DEFAULT_PROBES)))
                        .then(Commands.m_82129_("n", IntegerArgumentType.integer(1, 64))
                                .executes(withManager((ctx, man) -> spawnProbe(ctx.getSource(), man,
                                        IntegerArgumentType.getInteger(ctx, "n"))))))
                .then(Commands.m_82127_("t6reward")
                        .executes(withManager((ctx, man) -> t6Reward(ctx.getSource(), man)))));
    }

    /**
     * Looks up the manager of the source's level. A dimension outside dimensionWhitelist has no
     * manager, which is reported as a failure (result 0) instead of an exception.
     */
    private static Command<CommandSourceStack> withManager(ManagerAction action) {
        // The manager is resolved when the command runs, not at registration, so the lookup always
        // uses the sender's level at that moment.
        return ctx -> {
            CommandSourceStack source = ctx.getSource();
            ServerLevel level = source.m_81372_();
            // A null result is the one case where the subcommand body is skipped, which is why no
            // handler checks for a missing manager.
            AssaultManager man = AssaultManagers.getOrCreate(level);
            if (man == null) {
                fail(source, "Dimension " + level.m_46472_().m_135782_()
                        + " is not in dimensionWhitelist; the assault does not run here.");
                return 0;
            }
            // The action's result, 0 included, is returned unchanged as the command result.
            return action.run(ctx, man);
        };
    }

    // ---------- status ----------

    private static int status(CommandContext<CommandSourceStack> ctx, AssaultManager man) {
        CommandSourceStack source = ctx.getSource();
        ServerLevel level = man.level();
        AssaultState st = man.state();
        // now is the level's game time. Every day figure below is a difference from it, so a time
        // already past prints as negative days; for example, nextSpawn 30000 at now 6000 prints
        // 1.00.
        long now = level.m_46467_();
        // focusPlayer() picks and caches a focus if none is cached, exactly as a tick would.
        Player focus = man.focusPlayer();

        String header = "Assault in " + level.m_46472_().m_135782_() + ": phase " + man.phase().name()
                + ", tier T" + man.tier();
        // guerrillaEnd is reported only during the GUERRILLA phase; in other phases it is left
        // out.
        if (man.phase() == AssaultPhase.GUERRILLA) {
            header += ", guerrilla ends at " + man.guerrillaEnd() + " (" + days(man.guerrillaEnd() - now) + " days)";
        }
        success(source, header);
        // nextSpawn stays -1 until the manager's first tick seeds it.
        success(source, st.nextSpawn < 0
                ? "Next spawn: not scheduled yet (now " + now + ")"
                : "Next spawn: game time " + st.nextSpawn + " (" + days(st.nextSpawn - now) + " days, now " + now + ")");

        Wave w = man.wave();
        // A null wave prints "none" instead of counts, so status also works before the first wave
        // and after a reset.
        success(source, w == null
                ? "Wave: none"
                : "Wave: T" + w.tier() + " " + w.state().name() + ", spawned " + w.spawnedCount()
                        + ", alive " + w.aliveCount() + ", pending " + w.pendingCount() + ", total " + w.totalCount());
        success(source, "Guerrilla: " + man.guerrillaSquadCount() + " squads, " + man.guerrillaAliveCount()
                + " living members, " + man.guerrilla().spawnedTotal() + " spawned in total");
        success(source, "Focus player: " + (focus == null ? "none" : focus.m_7755_().getString()));
        // Both describe calls receive the same focus that was chosen above, and it may be null.
        success(source, "Gift: " + VictoryGift.describe(level, focus));
        success(source, "Spawn protection: " + SpawnGuard.describe(level, focus));
        return Command.SINGLE_SUCCESS;
    }

    // ---------- 出兵 / 调度 ----------

    private static int spawnWave(CommandSourceStack source, AssaultManager man, int tier) {
        // spawnWave finishes any current wave first and also sets the schedule's tier.
        man.spawnWave(tier, man.level().m_46467_());
        // The wave is read back after spawning. If the manager holds no wave, 0 planned members
        // are reported instead of a failure.
        Wave w = man.wave();
        int total = w == null ? 0 : w.totalCount();
        // The message prints the requested tier, not the tier stored on the wave.
        success(source, "Spawned wave T" + tier + ": " + total + " members planned.");
        return Command.SINGLE_SUCCESS;
    }

    private static int guerrilla(CommandSourceStack source, AssaultManager man, int n) {
        // came counts only the attempts where spawnSquad returned true. The command fails only
        // when none came, so a partial result such as 2 of 5 still succeeds.
        int came = 0;
        for (int i = 0; i < n; i++) {
            // force=true skips the spacing rule; each squad still needs a focus player and a spot.
            if (man.guerrilla().spawnSquad(true)) {
                came++;
            }
        }
        if (came == 0) {
            fail(source, "No guerrilla squad came (0 of " + n + "): no focus player or no free spot.");
            return 0;
        }
        success(source, "Forced " + came + " of " + n + " guerrilla squads.");
        return Command.SINGLE_SUCCESS;
    }

    private static int setTier(CommandSourceStack source, AssaultManager man, int tier) {
        man.debugSetTier(tier);
        // The tier is read back from the manager after debugSetTier, so the message shows the
        // value the manager actually holds.
        success(source, "Next tier set to T" + man.tier() + ".");
        return Command.SINGLE_SUCCESS;
    }

    private static int kill(CommandSourceStack source, AssaultManager man) {
        // The count comes from debugKillAll and is reported even when it is 0; the command still
        // succeeds in that case.
        int removed = man.debugKillAll();
        success(source, "Removed " + removed + " wave members, guerrillas, vexes and guards.");
        return Command.SINGLE_SUCCESS;
    }

    private static int reset(CommandSourceStack source, AssaultManager man) {
        man.debugReset();
        // Time and nextSpawn are read after debugReset, so the message reflects the reset
        // schedule.
        long now = man.level().m_46467_();
        long next = man.state().nextSpawn;
        success(source, "Assault reset: everything cleared, tier T" + man.tier() + ", next spawn at " + next
                + " (" + days(next - now) + " days).");
        return Command.SINGLE_SUCCESS;
    }

    private static int teleport(CommandSourceStack source, AssaultManager man) {
        Wave w = man.wave();
        // The refusals are checked in a fixed order: no wave or finished wave, celebrating wave,
        // no focus player, focus in another dimension. Each one returns 0 with its own message
        // before requestRegroup can be reached.
        if (w == null || w.isFinished()) {
            fail(source, "No wave in progress to regroup.");
            return 0;
        }
        if (w.state() == Wave.State.CELEBRATING) {
            fail(source, "Wave T" + w.tier() + " is celebrating and does not regroup.");
            return 0;
        }
        Player focus = man.focusPlayer();
        if (focus == null) {
            fail(source, "No focus player to regroup at.");
            return 0;
        }
        // The focus is looked up server-wide; a spot in this level around a player elsewhere would
        // be meaningless.
        if (focus.m_9236_() != man.level()) {
            fail(source, "Focus player " + focus.m_7755_().getString() + " is in another dimension.");
            return 0;
        }
        // requestRegroup silently drops the request when no spot is found or one is already
        // pending, so this can only say it was asked.
        w.requestRegroup(focus, REGROUP_REASON);
        success(source, "Regroup of wave T" + w.tier() + " at " + focus.m_7755_().getString()
                + " requested (members move after " + Config.REGROUP_DELAY_TICKS.get() + " ticks if a spot was found).");
        return Command.SINGLE_SUCCESS;
    }

    // ---------- 胜利礼物 ----------

    private static int gift(CommandSourceStack source, AssaultManager man) {
        ServerLevel level = man.level();
        // focusPlayer() may pick and cache a focus here as a side effect, just as it does in
        // status.
        String state = VictoryGift.describe(level, man.focusPlayer());
        // A disabled config only adds a note to the message; the stored gift state is still
        // reported.
        if (!Config.GIFT_ENABLED.get()) {
            state += " (gifts disabled in config)";
        }
        success(source, "Gift: " + state + ", window " + windowText(level) + ".");
        return Command.SINGLE_SUCCESS;
    }

    private static int giftUnlock(CommandSourceStack source, AssaultManager man) {
        ServerLevel level = man.level();
        // windowText runs after forceUnlock, so the reported window is the one that was just
        // opened.
        VictoryGift.forceUnlock(level);
        success(source, "Victory gift unlocked, window " + windowText(level) + ".");
        return Command.SINGLE_SUCCESS;
    }

    private static int giftLock(CommandSourceStack source, AssaultManager man) {
        AssaultState st = man.state();
        // The old flag is read before it is overwritten, so the message can tell whether anything
        // changed.
        boolean wasUnlocked = st.victoryGift;
        // Same values AssaultState.reset writes: no unlock and no window.
        st.victoryGift = false;
        st.giftWindowEnd = -1;
        // The fields are written directly on the state instead of through a manager method, so the
        // manager is flagged with markDirty afterwards.
        man.markDirty();
        success(source, wasUnlocked ? "Victory gift locked." : "Victory gift was not unlocked; it stays locked.");
        return Command.SINGLE_SUCCESS;
    }

    /** 礼物窗口剩余时间的文字说明。 */
    private static String windowText(ServerLevel level) {
        // windowTicksLeft also returns -1 for a window that closed one tick ago, so the unlock flag
        // is checked separately.
        if (!VictoryGift.hasEverWon(level)) {
            // Without any past unlock the text is fixed, and windowTicksLeft is never consulted.
            return "not open (never unlocked)";
        }
        long left = VictoryGift.windowTicksLeft(level);
        // windowTicksLeft returning Long.MAX_VALUE is treated as a window with no end.
        if (left == Long.MAX_VALUE) {
            return "without time limit";
        }
        // Zero or negative ticks left both read as closed.
        if (left <= 0) {
            return "closed";
        }
        // 20 ticks a second; 12000 ticks left gives 10:00.
        long seconds = left / 20L;
        // Minutes come from seconds / 60, and the seconds remainder is padded to two digits. For
        // example, 1250 ticks gives 62 s, printed as "1:02 left (1250 ticks)".
        return String.format(Locale.ROOT, "%d:%02d left (%d ticks)", seconds / 60L, seconds % 60L, left);
    }

    // ---------- 需要玩家的子指令 ----------

    private static int spawnProbe(CommandSourceStack source, AssaultManager man, int n) throws CommandSyntaxException {
        // Taking the sender as a player is the call that can throw, so a non-player source fails
        // here before any sampling.
        ServerPlayer player = source.m_81375_();
        ServerLevel level = man.level();
        // ring holds two bounds from SpawnGuard. They are passed to findWaveSpot as the ring to
        // search and printed as "a-b".
        int[] ring = SpawnGuard.waveRing(level, player);
        List<Vec3> found = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Each sample is independent (no cluster, no taken list), like a wave's first drop.
            Vec3 spot = SafeSpawner.findWaveSpot(level, player, level.m_213780_(), ring[0], ring[1],
                    null, 0.0, List.of(), 0.0, SafeSpawner.DEFAULT_HALF_WIDTH);
            // A null spot means that sample found nothing, so found.size() can be anywhere from 0
            // to n.
            if (spot != null) {
                found.add(spot);
            }
        }
        success(source, "Spawn probe around " + player.m_7755_().getString() + " (ring " + ring[0] + "-" + ring[1]
                + "): found " + found.size() + " of " + n + " spots.");
        Vec3 at = player.m_20182_();
        // Only the first MAX_LISTED_SPOTS spots are listed, each with its distance from the
        // player's position, taken as the square root of the squared distance.
        for (int i = 0; i < found.size() && i < MAX_LISTED_SPOTS; i++) {
            Vec3 p = found.get(i);
            success(source, String.format(Locale.ROOT, "  %.1f, %.1f, %.1f (%.1f blocks)",
                    p.f_82479_, p.f_82480_, p.f_82481_, Math.sqrt(p.m_82557_(at))));
        }
        // With 12 spots found, 8 are listed and then "... and 4 more".
        if (found.size() > MAX_LISTED_SPOTS) {
            success(source, "  ... and " + (found.size() - MAX_LISTED_SPOTS) + " more");
        }
        return Command.SINGLE_SUCCESS;
    }

    private static int t6Reward(CommandSourceStack source, AssaultManager man) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        ServerLevel level = man.level();
        // Both reward values are read from the config on each run.
        int heroLevel = Config.HERO_TIER_ON_T6.get();
        int seconds = Config.HERO_SECONDS_ON_T6.get();
        // Same grants as a T6 wipe, without entering the guerrilla phase.
        HeroReward.grant(level, player, heroLevel, seconds);
        // The returned flag only chooses between the "first time" and "reopened" wording.
        boolean first = VictoryGift.unlock(level);
        // windowText is read after unlock, so the reported window is the one just set.
        success(source, "Granted Hero of the Village " + heroLevel + " for " + seconds + " s to "
                + player.m_7755_().getString() + " (and players within 64 blocks); victory gift "
                + (first ? "unlocked for the first time" : "window reopened") + ", window " + windowText(level) + ".");
        return Command.SINGLE_SUCCESS;
    }

    // ---------- 反馈 ----------

    private static void success(CommandSourceStack source, String text) {
        // false: debug feedback goes only to the sender, not to every operator.
        source.m_288197_(() -> Component.m_237113_(text), false);
    }

    /**
     * Failures go to the sender as error feedback. Callers return 0 themselves after calling this.
     */
    private static void fail(CommandSourceStack source, String text) {
        source.m_81352_(Component.m_237113_(text));
    }

    /** tick 差换算成天数（1 天 = 24000 tick），保留两位小数。 */
    private static String days(long ticks) {
        // One day is 24000 ticks, so 36000 gives "1.50" and a negative difference such as -12000
        // gives "-0.50".
        return String.format(Locale.ROOT, "%.2f", ticks / 24000.0);
    }
}

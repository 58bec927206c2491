// Stand-in for Minecraft: ServerBossEvent, a boss bar with its viewers.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    /** Every player's bars, so a test can ask what a player is shown. */
    private static final Map<ServerPlayer, Set<ServerBossEvent>> BARS_BY_PLAYER = new WeakHashMap<>();

    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    /**
     * The name, colour and overlay are dropped here; Minecraft's bar keeps them.
     */
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {}

    /** Host: the bars the player has been added to (and not removed from), oldest first. */
    public static Collection<ServerBossEvent> barsOf(ServerPlayer player) {
        synchronized (BARS_BY_PLAYER) {
            Set<ServerBossEvent> bars = BARS_BY_PLAYER.get(player);
            return bars == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(bars));
        }
    }

    /** setProgress (kept in 0..1) */
    @Override
    public void m_142711_(float progress) { super.m_142711_(Mth.m_14036_(progress, 0f, 1f)); }

    /** addPlayer */
    public void m_6543_(ServerPlayer player) {
        if (players.add(player)) {
            synchronized (BARS_BY_PLAYER) {
                BARS_BY_PLAYER.computeIfAbsent(player, p -> new LinkedHashSet<>()).add(this);
            }
        }
    }

    /** removePlayer */
    public void m_6539_(ServerPlayer player) {
        if (players.remove(player)) forget(player);
    }

    /** removeAllPlayers */
    public void m_7706_() {
        for (ServerPlayer p : new ArrayList<>(players)) m_6539_(p);
    }

    private void forget(ServerPlayer player) {
        synchronized (BARS_BY_PLAYER) {
            Set<ServerBossEvent> bars = BARS_BY_PLAYER.get(player);
            if (bars != null) {
                bars.remove(this);
                if (bars.isEmpty()) BARS_BY_PLAYER.remove(player);
            }
        }
    }

    /** getPlayers (unmodifiable) */
    public Collection<ServerPlayer> m_8324_() { return Collections.unmodifiableCollection(new ArrayList<>(players)); }

    /** setVisible (ignored: nothing here reads it) */
    public void m_8321_(boolean visible) {}
}

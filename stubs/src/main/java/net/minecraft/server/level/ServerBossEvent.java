// Stand-in for Minecraft: ServerBossEvent, a boss bar with its viewers and visibility.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    /** setProgress (kept in 0..1) */
    @Override
    public void m_142711_(float progress) { super.m_142711_(Mth.m_14036_(progress, 0f, 1f)); }

    /** addPlayer */
    public void m_6543_(ServerPlayer player) { players.add(player); }

    /** removePlayer */
    public void m_6539_(ServerPlayer player) { players.remove(player); }

    /** removeAllPlayers */
    public void m_7706_() { players.clear(); }

    /** getPlayers (unmodifiable) */
    public Collection<ServerPlayer> m_8324_() { return Collections.unmodifiableCollection(new java.util.ArrayList<>(players)); }

    /** isVisible */
    public boolean m_8323_() { return visible; }

    /** setVisible */
    public void m_8321_(boolean visible) { this.visible = visible; }
}

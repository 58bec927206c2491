// Stand-in for Minecraft: PlayerList, the online players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** getPlayer(UUID) */
    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        // A null id throws; Minecraft returns null.
        for (ServerPlayer p : players) if (id.equals(p.m_20148_())) return p;
        return null;
    }

    /** Host: a player joins. */
    public void add(ServerPlayer player) { if (!players.contains(player)) players.add(player); }

    /** Host: a player logs off. */
    public void remove(ServerPlayer player) { players.remove(player); }
}

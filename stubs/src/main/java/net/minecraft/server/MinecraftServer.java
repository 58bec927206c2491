// Stand-in for Minecraft: MinecraftServer, the overworld, nether and end plus the player list.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;

    public MinecraftServer() {
        this.playerList = new PlayerList();
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_));
    }

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    /** getLevel */
    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    /** Host: one server tick: ServerTickEvent START, every level ticks, then END. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerLevel level : levels.values()) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Host: a player logs in to level at x, y, z. */
    public ServerPlayer addPlayer(ServerLevel level, String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(this, level, name);
        player.m_7678_(x, y, z, 0.0f, 0.0f);
        level.addPlayer(player);
        playerList.add(player);
        return player;
    }

    /** Host: a player logs off, leaving the player list and its level. */
    public void removePlayer(ServerPlayer player) {
        playerList.remove(player);
        player.m_146870_();
    }
}

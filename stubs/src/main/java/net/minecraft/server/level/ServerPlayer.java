// Stand-in for Minecraft: ServerPlayer (server, level, respawn point, received messages).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    private final List<Component> receivedMessages = new ArrayList<>();
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    @Nullable private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    @Override
    public MinecraftServer m_20194_() { return f_8924_; }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** getRespawnDimension */
    public ResourceKey<Level> m_8963_() { return respawnDimension; }
    /** getRespawnPosition */
    @Nullable
    public BlockPos m_8961_() { return respawnPosition; }
    /** setRespawnPosition */
    public void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        // The angle, forced and sendMessage arguments are ignored here, unlike Minecraft.
        if (pos == null) {
            this.respawnDimension = Level.f_46428_;
            this.respawnPosition = null;
        } else {
            this.respawnDimension = dimension;
            this.respawnPosition = pos;
        }
    }

    /** sendSystemMessage: kept for the host to read. */
    public void m_213846_(Component message) { receivedMessages.add(message); }

    /** Host helper: every message this player was sent, oldest first. */
    public List<Component> getReceivedMessages() { return Collections.unmodifiableList(receivedMessages); }

    /** Host helper: back alive at full health, effects cleared. */
    public void respawn() {
        setDead(false);
        m_21219_();
        f_19789_ = 0.0F;
        m_21153_(m_21233_());
    }

    /** Host helper: the boss bars this player is currently shown. */
    public java.util.Collection<ServerBossEvent> getBossBars() { return ServerBossEvent.barsOf(this); }

    /** createCommandSourceStack: an operator (permission 4) source at the player. */
    public CommandSourceStack m_20203_() {
        // Minecraft uses the player's own permission level; here it is always 4.
        return new CommandSourceStack(m_284548_(), m_20182_(), f_8924_, this, 4);
    }
}

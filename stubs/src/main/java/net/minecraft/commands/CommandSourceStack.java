// Stand-in for Minecraft: who runs a command, where, with which permission; collects the feedback.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(
            Component.m_264568_("permissions.requires.player", "A player is required to run this command here"));

    private final ServerLevel level;
    @Nullable
    private final ServerPlayer player;
    private final int permissionLevel;
    private final List<Component> feedback = new ArrayList<>();
    private final List<Component> failures = new ArrayList<>();

    public CommandSourceStack(ServerLevel level, Vec3 position, MinecraftServer server, @Nullable ServerPlayer player,
            int permissionLevel) {
        this.level = level;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    // getLevel
    public ServerLevel m_81372_() {
        return level;
    }

    // getPlayerOrException
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw ERROR_NOT_PLAYER.create();
        }
        return player;
    }

    // hasPermission
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    // sendSuccess: recorded, and shown to the player who ran it (as vanilla does)
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored here; Minecraft also passes the message on to operators when it
        // is set.
        Component text = message.get();
        feedback.add(text);
        if (player != null) {
            player.m_213846_(text);
        }
    }

    // sendFailure: recorded (also in getFailures), and shown to the player who ran it
    public void m_81352_(Component message) {
        feedback.add(message);
        failures.add(message);
        // Shown unstyled here; Minecraft shows a failure in red.
        if (player != null) {
            player.m_213846_(message);
        }
    }

    /** Host accessor: every success and failure message sent through this source, in order. */
    public List<Component> getFeedback() {
        return Collections.unmodifiableList(feedback);
    }

    /** Host accessor: the failure messages only. */
    public List<Component> getFailures() {
        return Collections.unmodifiableList(failures);
    }
}

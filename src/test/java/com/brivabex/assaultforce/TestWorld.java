package com.brivabex.assaultforce;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

/**
 * The host's part for the tests: the mod is constructed and its config loaded once per JVM (as the
 * loader does), and each test gets a fresh stand-in server with one operator player at the world
 * spawn, started and with the mod's commands registered. {@link #close()} stops it.
 */
public final class TestWorld implements AutoCloseable {

    /**
     * This stays null until the first start() and doubles as the mark that the mod is already
     * loaded.
     */
    private static Path configDir;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    private TestWorld() {
        server = new MinecraftServer();
        level = server.m_129783_();
        level.setDifficulty(Difficulty.NORMAL);
        // The surface height at column 0,0, so the player stands on the ground rather than inside
        // it.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0);
        player = server.addPlayer(level, "Hero", 0.5, y, 0.5);
        // Started is posted before commands are registered, so the mod's server state exists
        // before any command can run.
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Loads the mod once, puts the config back to the file's defaults, and starts a server. */
    public static synchronized TestWorld start() {
        try {
            if (configDir == null) {
                Path gameDir = Files.createTempDirectory("assaultforce-test");
                configDir = gameDir.resolve("config");
                ModLoadingContext.loadMod(AssaultForce.class);
                ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, configDir);
            } else {
                // Later starts only reload, so each test begins from the values in the file.
                ConfigTracker.INSTANCE.reloadConfigs(ModConfig.Type.COMMON);
            }
            return new TestWorld();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Valid only after the first start(); before that, configDir is null.
     */
    public static Path configFile() {
        return configDir.resolve("assaultforce-common.toml");
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
        }
    }

    /** Runs a command as the player and returns its feedback, one line per message. */
    public List<String> run(String command) throws CommandSyntaxException {
        CommandSourceStack source = player.m_20203_();
        dispatcher.execute(command, source);
        return source.getFeedback().stream().map(c -> c.getString()).collect(Collectors.toList());
    }

    @Override
    public void close() {
        // Tests open a TestWorld in try-with-resources, so the stopped event fires even when an
        // assertion fails.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }
}

// Stand-in host: the start example. Builds a server (or, with --client, a client), loads the mod and
// reads commands from standard input.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.brivabex.assaultforce.AssaultForce;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Server (default): {@code tick N} runs N server ticks (a player that dies is respawned at the world
 * spawn); any other line is a command run by the
 * operator player (leading slash optional). Client ({@code --client}): opens the mod's config screen
 * and prints what it draws; {@code click X Y} clicks there, {@code type TEXT} types into the focused
 * widget and {@code scroll X Y AMOUNT} turns the mouse wheel there, each printing the screen again.
 */
public final class Start {
    private static final Path GAME_DIR = Path.of(".");

    private Start() {
    }

    public static void main(String[] args) throws IOException {
        boolean client = List.of(args).contains("--client");
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        if (client) {
            runClient(in);
        } else {
            runServer(in);
        }
    }

    /** Constructs the mod as the loader would and loads its config from config/ under the game directory. */
    private static void loadMod() {
        ModLoadingContext.loadMod(AssaultForce.class);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, GAME_DIR.resolve("config"));
    }

    private static void runServer(BufferedReader in) throws IOException {
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.m_129783_();
        overworld.setDifficulty(Difficulty.NORMAL);
        loadMod();

        int y = overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0);
        ServerPlayer player = server.addPlayer(overworld, "Player", 0.5, y, 0.5);

        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        System.out.println("Server ready: player " + player.m_7755_().getString() + " at 0.5 " + y + " 0.5");

        int seen = player.getReceivedMessages().size();
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            List<Component> feedback = List.of();
            try {
                String[] words = line.split("\\s+");
                if (words[0].equals("tick")) {
                    int n = Integer.parseInt(words.length == 2 ? words[1] : "");
                    for (int i = 0; i < n; i++) {
                        server.tickServer();
                        if (!player.m_6084_()) {
                            // as the respawn button does: back alive at the world spawn
                            System.out.println(player.m_7755_().getString() + " died at game time " + overworld.m_46467_());
                            player.respawn();
                            player.m_6021_(0.5, y, 0.5);
                        }
                    }
                } else {
                    String command = line.startsWith("/") ? line.substring(1) : line;
                    // The operator player's own source (permission 4).
                    CommandSourceStack source = player.m_20203_();
                    dispatcher.execute(command, source);
                    feedback = source.getFeedback();
                }
            } catch (CommandSyntaxException e) {
                System.out.println("Error: " + e.getMessage());
            } catch (NumberFormatException e) {
                System.out.println("Error: tick needs a number: " + line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
            // The player is shown its command feedback too, so its new messages cover both.
            List<Component> messages = player.getReceivedMessages();
            List<Component> fresh = new ArrayList<>(messages.subList(Math.min(seen, messages.size()), messages.size()));
            seen = messages.size();
            for (Component c : feedback) {
                if (fresh.stream().noneMatch(m -> m == c)) {
                    fresh.add(0, c);
                }
            }
            for (Component c : fresh) {
                System.out.println(c.getString());
            }
        }
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    private static void runClient(BufferedReader in) throws IOException {
        loadMod();
        ConfigScreenHandler.ConfigScreenFactory factory = ModLoadingContext.get()
                .getExtension(ConfigScreenHandler.ConfigScreenFactory.class)
                .orElseThrow(() -> new IllegalStateException("The mod registered no config screen"));
        Minecraft minecraft = new Minecraft(427, 240);
        minecraft.m_91152_(factory.screenFunction().apply(minecraft, null));
        printScreen(minecraft);

        String line;
        while ((line = in.readLine()) != null) {
            String[] parts = line.trim().split("\\s+");
            try {
                if (parts[0].equals("type") && parts.length > 1) {
                    minecraft.typeText(line.trim().substring(5));
                } else if (parts.length == 3 && parts[0].equals("click")) {
                    minecraft.click(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
                } else if (parts.length == 4 && parts[0].equals("scroll")) {
                    minecraft.scroll(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
                            Double.parseDouble(parts[3]));
                } else {
                    if (!line.isBlank()) {
                        System.out.println("Error: expected 'click X Y', 'type TEXT' or 'scroll X Y AMOUNT': " + line);
                    }
                    continue;
                }
            } catch (NumberFormatException e) {
                System.out.println("Error: " + parts[0] + " needs numbers: " + line);
                continue;
            }
            printScreen(minecraft);
        }
    }

    private static void printScreen(Minecraft minecraft) {
        if (minecraft.screen == null) {
            System.out.println("== no screen open");
            return;
        }
        System.out.println("== " + minecraft.screen.getClass().getSimpleName());
        for (String op : minecraft.render(-1, -1)) {
            System.out.println(op);
        }
    }
}

/*
 * Drives the mod's config screen and its commands screen on the test client, working only through
 * what is drawn. render returns draw operations as strings, TEXT picks out each text and its
 * position, and click presses the middle of a chosen text. openConfigScreen registers the screen
 * factory through ClientLoad inside the mod's loading context, then opens the screen that factory
 * builds. The edit test writes to the real config file, so it keeps the file's bytes, writes them
 * back and reloads the common configs even when an assertion fails.
 */
package com.brivabex.assaultforce.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.brivabex.assaultforce.AssaultForce;
import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.TestWorld;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Job 15: the config screen and the commands screen, driven by clicks on the stand-in client. */
public class ConfigScreenTest {

    /** Runs the client registration inside the mod's loading context, as the client dist's constructor does. */
    @Mod(AssaultForce.MOD_ID)
    public static class ClientLoad {
        /**
         * Runs when loadMod builds the class, so the config screen factory is registered before
         * openConfigScreen looks it up.
         */
        public ClientLoad() {
            ClientSetup.registerConfigScreen();
        }
    }

    /**
     * Group 1 is the drawn text and groups 2 and 3 are its x and y; the greedy group inside the
     * quotes reaches the last quote followed by " at ".
     */
    private static final Pattern TEXT = Pattern.compile("text \"(.*)\" at (-?\\d+),(-?\\d+) .*");

    /**
     * Renders with the mouse at (-1, -1), off every widget, and drops operations marked
     * "(clipped)" so only texts drawn whole are listed.
     */
    private static List<String> texts(Minecraft mc) {
        return mc.render(-1, -1).stream().map(TEXT::matcher).filter(Matcher::matches)
                .filter(m -> !m.group(0).endsWith("(clipped)")).map(m -> m.group(1)).toList();
    }

    /** Clicks the middle of the first drawn text starting with the prefix. */
    private static void click(Minecraft mc, String prefix) {
        for (String op : mc.render(-1, -1)) {
            Matcher m = TEXT.matcher(op);
            if (m.matches() && m.group(1).startsWith(prefix) && !op.endsWith("(clipped)")) {
                // Clicks half the text's width past its left edge, at 3 pixels per character (a
                // 6-pixel glyph), and 4 pixels below its top; "Save" drawn at x 100 gives x 112.
                mc.click(Integer.parseInt(m.group(2)) + m.group(1).length() * 3, Integer.parseInt(m.group(3)) + 4);
                return;
            }
        }
        // Getting here means no whole text starts with the prefix, so the failure lists every
        // drawn text.
        fail("no text " + prefix + " in " + texts(mc));
    }

    private static Minecraft openConfigScreen() {
        ModLoadingContext.loadMod(ClientLoad.class);
        // A 427 by 240 client; the fixed click points and draw positions asserted below depend on
        // this size.
        Minecraft mc = new Minecraft(427, 240);
        // The factory is applied with a null parent screen, and its result becomes the open
        // screen.
        mc.m_91152_(ModLoadingContext.get().getExtension(ConfigScreenHandler.ConfigScreenFactory.class)
                .orElseThrow().screenFunction().apply(mc, null));
        return mc;
    }

    /** The number at the end of the first drawn text starting with the prefix. */
    private static int shown(Minecraft mc, String prefix) {
        String t = texts(mc).stream().filter(s -> s.startsWith(prefix)).findFirst().orElseThrow();
        // Throws when no text starts with the prefix or the rest of it is not a plain integer.
        return Integer.parseInt(t.substring(prefix.length()));
    }

    /** A stand-in Minecraft gives the JVM the client's language; later server tests have none. */
    @AfterAll
    static void dropClientLanguage() {
        Component.setLanguage(null);
    }

    @Test
    void configScreenSectionsSearchEditSaveReloadRestore() throws Exception {
        try (TestWorld w = TestWorld.start()) {
            Path file = TestWorld.configFile();
            // The bytes are read before any click so the finally block can write them back; the
            // reload after that makes Config hold the restored values again.
            byte[] original = Files.readAllBytes(file);
            try {
                Minecraft mc = openConfigScreen();
                List<String> t = texts(mc);
                assertTrue(t.containsAll(List.of("Assault Force Settings", "Sections", "20 shown", "First wave day: 3",
                        "Save", "Reload", "Restore defaults", "Commands", "Done")), t.toString());

                mc.click(20, 42); // the search box
                // Typing "entity cap" narrows the list to the single matching entry.
                mc.typeText("entity cap");
                t = texts(mc);
                assertTrue(t.contains("1 shown") && t.contains("Wave entity cap") && !t.contains("gift"), t.toString());
                // Ten presses of key 259 undo the ten typed characters, which brings back all 20
                // entries.
                for (int i = 0; i < 10; i++) mc.pressKey(259);
                assertTrue(texts(mc).contains("20 shown"));

                click(mc, "gift");
                assertTrue(texts(mc).contains("Gift window (min): 10"));
                click(mc, "Victory gifts: ON");
                assertFalse(Config.GIFT_ENABLED.get());
                // Clicking the slider's middle moves the value there, far above the default 5, and
                // writes it into Config at once while the screen marks the change unsaved.
                click(mc, "Gift interval (s): 5");
                int interval = shown(mc, "Gift interval (s): ");
                assertTrue(interval > 1000, "slider middle");
                // the handle sits at the value: 170 + (1793 - 1) / 3599 * (243 - 8) = 287
                assertTrue(mc.render(-1, -1).stream().anyMatch(op -> op.contains(" at 287,76 size 8x16")), "handle");
                assertEquals(interval, Config.GIFT_INTERVAL_SECONDS.get());
                t = texts(mc);
                assertTrue(t.contains("Victory gifts: OFF") && t.contains("Unsaved changes"), t.toString());

                // Save writes the pending values to the file, so the file's text holds the new
                // interval and the unsaved marker clears.
                click(mc, "Save");
                assertTrue(Files.readString(file).contains("intervalSeconds = " + interval));
                assertTrue(texts(mc).contains("Saved to the config file"));
                assertFalse(texts(mc).contains("Unsaved changes"));

                // Restore defaults changes only the in-memory values of the open section; the file
                // keeps the saved ones.
                click(mc, "Restore defaults");
                assertTrue(Config.GIFT_ENABLED.get());
                assertEquals(5, Config.GIFT_INTERVAL_SECONDS.get());
                assertTrue(texts(mc).containsAll(List.of("Victory gifts: ON", "Gift interval (s): 5",
                        "Section restored to defaults (not saved yet)")));

                // Reload reads the file back, so the values saved above replace the restored
                // defaults.
                click(mc, "Reload");
                assertFalse(Config.GIFT_ENABLED.get());
                assertEquals(interval, Config.GIFT_INTERVAL_SECONDS.get());
                assertTrue(texts(mc).containsAll(List.of("Victory gifts: OFF", "Reloaded from the config file")));

                click(mc, "roster"); // a tier entry's label sits above its six sliders
                List<String> ops = mc.render(-1, -1);
                // The label at y 38 and the first slider at y 47 share x 170, which puts the
                // slider 9 pixels below its label.
                assertTrue(ops.contains("text \"Pillagers per tier\" at 170,38 #FFA0C8E0")
                        && ops.stream().anyMatch(op -> op.endsWith(" at 170,47 size 38x12 from 0,66")), ops.toString());

                click(mc, "Done");
                // Done returns to the null parent given when the screen was opened, so no screen
                // remains.
                assertNull(mc.screen);
            } finally {
                Files.write(file, original);
                ConfigTracker.INSTANCE.reloadConfigs(ModConfig.Type.COMMON);
            }
        }
    }

    @Test
    void commandsScreenListsCopiesAndGoesBack() {
        try (TestWorld w = TestWorld.start()) {
            Minecraft mc = openConfigScreen();
            // Kept so the test can check that Back returns this very screen object rather than a
            // new one.
            Screen config = mc.screen;
            click(mc, "Commands");
            assertInstanceOf(AssaultCommandsScreen.class, mc.screen);
            List<String> t = texts(mc);
            assertTrue(t.containsAll(List.of("Assault Force Commands", "/assault status", "/assault wave <1-6>",
                    "/assault gift lock", "Copy", "To chat", "Back")), t.toString());

            click(mc, "Copy");
            // Copy on the first row puts that row's command on the clipboard and reports it in a
            // status text.
            assertEquals("/assault status", mc.getClipboard());
            assertTrue(texts(mc).contains("Copied: /assault status"));
            click(mc, "To chat"); // inactive outside a world
            assertInstanceOf(AssaultCommandsScreen.class, mc.screen);
            // render's arguments set the mouse position, so hovering at (40, 53) adds a tooltip
            // beginning "Show the phase, tier".
            assertTrue(mc.render(40, 53).stream().anyMatch(op -> op.startsWith("tooltip \"Show the phase, tier")));

            // After scrolling by -1 at (100, 100), the first row wholly in view holds "/assault
            // wave next" and the button at (300, 185) belongs to the last row.
            mc.scroll(100, 100, -1); // to the bottom: the buttons move with their rows
            click(mc, "Copy");
            assertEquals("/assault wave next", mc.getClipboard(), "the first row wholly in view");
            mc.click(300, 185);
            assertEquals("/assault t6reward", mc.getClipboard(), "the last row");

            click(mc, "Back");
            assertSame(config, mc.screen);
        }
    }
}

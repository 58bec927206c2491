// Stand-in for Minecraft: the client, holding the open screen, the clipboard and the GUI size.
package net.minecraft.client;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * A host builds one with the GUI size in scaled pixels; the newest one is the instance. Building it
 * installs the en_us language files found on the class path, as a client reads its resources.
 * The host methods below (click, scroll, typeText, pressKey, render) play the mouse, the
 * keyboard and one frame against the open screen.
 */
public class Minecraft {

    @Nullable
    private static Minecraft instance;

    /** keyboardHandler */
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    /** font */
    public final Font f_91062_ = new Font();
    /** player: null while not in a world */
    @Nullable
    public LocalPlayer f_91074_;
    /** The open screen, or null. */
    @Nullable
    public Screen screen;
    private final int guiWidth;
    private final int guiHeight;

    public Minecraft(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        Component.setLanguage(LanguageFiles.load("en_us")::get);
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** setScreen: opens the screen at the GUI size; null closes the open one. */
    public void m_91152_(@Nullable Screen next) {
        // Minecraft's setScreen calls removed() on the replaced screen and, with no world, opens
        // the title screen for null; this stub does neither.
        this.screen = next;
        if (next != null) {
            next.init(this, guiWidth, guiHeight);
        }
    }

    /** Host side: what was last copied to the clipboard. */
    public String getClipboard() {
        return f_91068_.getClipboard();
    }

    /** Host side: a left click (press then release) at x,y; true when the press was used. */
    public boolean click(double x, double y) {
        if (screen == null) {
            return false;
        }
        boolean used = screen.m_6375_(x, y, 0);
        // The release goes to whatever screen is open after the press.
        if (screen != null) {
            screen.m_6348_(x, y, 0);
        }
        return used;
    }

    /** Host side: the mouse wheel turned by amount (notches, positive away from the user) at x,y. */
    public boolean scroll(double x, double y, double amount) {
        return screen != null && screen.m_6050_(x, y, amount);
    }

    /** Host side: types each character into the open screen (its focused widget). */
    public void typeText(String text) {
        for (int i = 0; i < text.length() && screen != null; i++) {
            screen.m_5534_(text.charAt(i), 0);
        }
    }

    /** Host side: one key press by GLFW code (259 Backspace) to the open screen. */
    public boolean pressKey(int keyCode) {
        return screen.m_7933_(keyCode, 0, 0);
    }

    /** Host side: one frame of the open screen with the pointer at mouseX,mouseY. */
    public List<String> render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, mouseX, mouseY, 0.0f);
        return graphics.getRecorded();
    }
}

// Stand-in for Minecraft: a draw context that records what is drawn instead of rendering it.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Each draw call adds one readable line to getRecorded(), e.g.
 * {@code text "Done" at 150,206 #FFFFFFFF}, {@code fill 0,0 to 480,270 #C0101010},
 * {@code blit minecraft:textures/gui/widgets.png at 10,20 size 120x20 from 0,66},
 * {@code scissor 10,20 to 30,40}, {@code scissor end}, {@code tooltip "Hint" at 100,50}.
 * Text lying wholly outside the current scissor rectangle is marked "(clipped)".
 */
public class GuiGraphics {

    private final List<String> recorded = new ArrayList<>();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    /** Host side: every draw operation so far, in order. */
    public List<String> getRecorded() {
        return Collections.unmodifiableList(recorded);
    }

    /** fill: rectangle x1,y1 to x2,y2 in an ARGB colour. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        // Fill colours also pass through hex(), so one without alpha bits is recorded opaque;
        // Minecraft draws such a fill fully transparent.
        recorded.add(String.format(Locale.ROOT, "fill %d,%d to %d,%d %s",
                Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), hex(color)));
    }

    /** drawString(Font, String, x, y, colour, shadow); returns the x after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return text(font, text, x, y, color, shadow, "");
    }

    /** drawString(Font, Component, x, y, colour, shadow); returns the x after the text. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return text(font, text.getString(), x, y, color, shadow, "");
    }

    /** drawCenteredString: shadowed text centred on x. */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        String s = text.getString();
        text(font, s, x - font.m_92895_(s) / 2, y, color, true, " centred");
    }

    /** renderTooltip: a tooltip box with the text at the pointer. */
    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        recorded.add(String.format(Locale.ROOT, "tooltip \"%s\" at %d,%d",
                Font.strip(text.getString()), mouseX, mouseY));
    }

    /** enableScissor: clip to x1,y1 to x2,y2 until disableScissor. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        scissors.push(new int[] {x1, y1, x2, y2});
        recorded.add(String.format(Locale.ROOT, "scissor %d,%d to %d,%d", x1, y1, x2, y2));
    }

    /** disableScissor: drops the innermost clip. */
    public void m_280618_() {
        scissors.pop();
        recorded.add("scissor end");
    }

    /** blitNineSliced: a texture region stretched to width x height, borders kept. */
    public void m_280027_(ResourceLocation texture, int x, int y, int width, int height,
                          int sliceWidth, int sliceHeight, int uWidth, int vHeight, int u, int v) {
        // Slice sizes and the region size are ignored; only the placement is recorded.
        recorded.add(String.format(Locale.ROOT, "blit %s at %d,%d size %dx%d from %d,%d",
                texture, x, y, width, height, u, v));
    }

    private int text(Font font, String raw, int x, int y, int color, boolean shadow, String note) {
        String s = Font.strip(raw);
        int width = font.m_92895_(raw);
        boolean clipped = isClipped(x, y, width, font.f_92710_);
        recorded.add(String.format(Locale.ROOT, "text \"%s\" at %d,%d %s%s%s%s", s, x, y, hex(color),
                note, shadow ? " shadow" : "", clipped ? " (clipped)" : ""));
        return x + width;
    }

    private boolean isClipped(int x, int y, int width, int height) {
        int[] r = scissors.peek();
        return r != null && (x >= r[2] || x + width <= r[0] || y >= r[3] || y + height <= r[1]);
    }

    private static String hex(int color) {
        // Like the game, a colour without alpha bits is drawn opaque.
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        return String.format(Locale.ROOT, "#%08X", color);
    }
}

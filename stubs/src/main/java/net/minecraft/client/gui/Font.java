// Stand-in for Minecraft: text measuring with a fixed glyph width.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

/** Every character is 6 px wide and a line is 9 px high; "§x" formatting codes take no width. */
public class Font {

    public static final int GLYPH_WIDTH = 6;

    /** lineHeight */
    public final int f_92710_ = 9;

    /** width(String) */
    public int m_92895_(String text) {
        // Every character counts 6 px here; Minecraft's font measures each glyph by its own width.
        return strip(text).length() * GLYPH_WIDTH;
    }

    /** width(FormattedText) */
    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    /** plainSubstrByWidth: the longest prefix that fits in maxWidth. */
    public String m_92834_(String text, int maxWidth) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                i++;
                continue;
            }
            width += GLYPH_WIDTH;
            if (width > maxWidth) {
                return text.substring(0, i);
            }
        }
        return text;
    }

    /** Host side: the text as shown, without formatting codes. */
    public static String strip(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}

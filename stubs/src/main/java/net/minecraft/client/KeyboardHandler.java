// Stand-in for Minecraft: the client keyboard handler, here only the clipboard.
package net.minecraft.client;

public class KeyboardHandler {

    private String clipboard = "";

    /** setClipboard: an empty string leaves the clipboard as it was. */
    public void m_90911_(String text) {
        if (text != null && !text.isEmpty()) {
            this.clipboard = text;
        }
    }

    /** Host side: what was last copied. */
    public String getClipboard() {
        return clipboard;
    }
}

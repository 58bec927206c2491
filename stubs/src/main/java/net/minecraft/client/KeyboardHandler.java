// Stand-in for Minecraft: the client keyboard handler, here only the clipboard.
package net.minecraft.client;

public class KeyboardHandler {

    private String clipboard = "";

    /** setClipboard */
    public void m_90911_(String text) {
        // Kept in memory; Minecraft sets the system clipboard.
        this.clipboard = text;
    }

    /** Host side: what was last copied. */
    public String getClipboard() {
        return clipboard;
    }
}

// Stand-in for Minecraft: something screen narration can read; nothing narrates here.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}

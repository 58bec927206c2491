// Stand-in for Minecraft: text that can be measured and shown as a plain string.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}

// Stand-in for Minecraft: something that can be sent system messages (players, the console).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    // sendSystemMessage
    void m_213846_(Component message);
}

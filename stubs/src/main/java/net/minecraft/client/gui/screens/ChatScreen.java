// Stand-in for Minecraft: the chat input line, opened with some text already in it.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {


    public ChatScreen(String initial) {
        // The initial text is dropped in this stub; Minecraft's chat input starts with it.
        super(Component.m_237115_("chat_screen.title"));
    }
}

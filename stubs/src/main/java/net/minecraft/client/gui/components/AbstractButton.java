// Stand-in for Minecraft: a widget pressed by a click.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * No key presses this stub's button; Minecraft's also presses on Enter or Space.
 */
public abstract class AbstractButton extends AbstractWidget {

    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** onPress */
    public abstract void m_5691_();

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_5691_();
    }
}

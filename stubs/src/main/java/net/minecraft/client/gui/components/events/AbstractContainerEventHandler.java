// Stand-in for Minecraft: a listener that hands input on to its children.
package net.minecraft.client.gui.components.events;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Routing: a click goes to the first child that takes it, which becomes the focused child (and,
 * for the left button, is dragged until release); drags go to that child; release and wheel go to
 * the first child under the pointer; keys and typed characters go to the focused child.
 */
public abstract class AbstractContainerEventHandler implements GuiEventListener {

    @Nullable
    private GuiEventListener focused;
    private boolean dragging;

    /** children */
    public abstract List<? extends GuiEventListener> m_6702_();

    /** Host side: the child that took the last click, or null. */
    @Nullable
    public GuiEventListener getFocused() {
        return focused;
    }

    /** Host side: moves focus to the given child (null clears it). */
    public void setFocused(@Nullable GuiEventListener child) {
        if (focused == child) {
            return;
        }
        if (focused != null) {
            focused.m_93692_(false);
        }
        focused = child;
        if (child != null) {
            child.m_93692_(true);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A copy, since a click may add or remove widgets.
        for (GuiEventListener child : new ArrayList<>(m_6702_())) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                setFocused(child);
                dragging = button == 0;
                return true;
            }
        }
        setFocused(null);
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        dragging = false;
        GuiEventListener child = childAt(mouseX, mouseY);
        return child != null && child.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return dragging && focused != null && button == 0
                && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        GuiEventListener child = childAt(mouseX, mouseY);
        return child != null && child.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        return focused != null && focused.m_5534_(codePoint, modifiers);
    }

    /** Host side: the first child under the pointer, or null. */
    @Nullable
    public GuiEventListener childAt(double mouseX, double mouseY) {
        for (GuiEventListener child : m_6702_()) {
            if (child.m_5953_(mouseX, mouseY)) {
                return child;
            }
        }
        return null;
    }
}

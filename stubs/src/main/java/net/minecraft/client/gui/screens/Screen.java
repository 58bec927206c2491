// Stand-in for Minecraft: a full-window screen holding widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * A screen is opened through Minecraft.m_91152_, which calls init(minecraft, width, height): the
 * fields are set, the old widgets dropped and m_7856_ builds the new ones. Input goes to the
 * widgets as AbstractContainerEventHandler routes it.
 */
public abstract class Screen extends AbstractContainerEventHandler implements Renderable {

    /** title */
    protected final Component f_96539_;
    /** minecraft: null until init */
    @Nullable
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Host side: called when the screen opens or the window is resized. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        setFocused(null);
        children.clear();
        m_7856_();
    }

    /** init: builds the widgets. */
    protected void m_7856_() {
    }

    /** addRenderableWidget: given input; the mod's screens draw it through WidgetPainter. */
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    /** removeWidget */
    protected void m_169411_(GuiEventListener widget) {
        if (getFocused() == widget) {
            setFocused(null);
        }
        children.remove(widget);
    }

    /** children: every widget that gets input, in the order added. */
    @Override
    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }

    /** render: draws nothing; the mod's screens override it. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** renderBackground: the darkened backdrop over the whole window. */
    public void m_280273_(GuiGraphics graphics) {
        // One flat colour here; Minecraft draws a vertical gradient in a world and a dirt texture
        // outside one.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** onClose: the mod's screens override it to go back to their parent. */
    public void m_7379_() {
    }
}

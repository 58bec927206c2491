// Stand-in for Minecraft: a slider whose handle follows clicks and drags.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * The 8 px handle spans the track, so the pointer at x + 4 gives value 0 and at x + width - 4
 * gives 1. Each click or drag sets the value from the pointer's x, calls applyValue when it
 * changed, then updateMessage.
 */
public abstract class AbstractSliderButton extends AbstractWidget {

    public static final int HANDLE_WIDTH = 8;

    /** value: position as a fraction 0..1 */
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        setFromMouse(mouseX);
    }

    @Override
    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
        setFromMouse(mouseX);
    }

    private void setFromMouse(double mouseX) {
        setFraction((mouseX - (m_252754_() + HANDLE_WIDTH / 2.0)) / Math.max(1, f_93618_ - HANDLE_WIDTH));
    }

    private void setFraction(double fraction) {
        double old = f_93577_;
        f_93577_ = Math.max(0.0, Math.min(1.0, fraction));
        if (old != f_93577_) {
            m_5697_();
        }
        m_5695_();
    }
}

// Stand-in for Minecraft: a slider whose handle follows clicks and drags.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * The 8 px handle spans the track, so the pointer at x + 4 gives value 0 and at x + width - 4
 * gives 1. Each click or drag sets the value from the pointer's x, calls applyValue when it
 * changed, then updateMessage. Left and right arrow keys step the value by 1/(width - 8).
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

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // 263 left arrow, 262 right arrow
        if (keyCode == 263 || keyCode == 262) {
            double step = 1.0 / Math.max(1, f_93618_ - HANDLE_WIDTH);
            setFraction(f_93577_ + (keyCode == 263 ? -step : step));
            return true;
        }
        return false;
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

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF2F2F2F);
        int handle = x + (int) (f_93577_ * (f_93618_ - HANDLE_WIDTH));
        graphics.m_280509_(handle, y, handle + HANDLE_WIDTH, y + f_93619_, f_93622_ ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), x + f_93618_ / 2,
                y + (f_93619_ - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }
}

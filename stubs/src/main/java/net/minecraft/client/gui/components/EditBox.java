// Stand-in for Minecraft: a one-line text field; typing adds at the end, Backspace removes the last character.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Takes focus when clicked (through its screen); while focused, typed characters are added (up
 * to the maximum length) and Backspace deletes. Every change of the text runs the responder.
 */
public class EditBox extends AbstractWidget {

    private static final int TEXT_COLOR = 0xFFE0E0E0;
    private static final int HINT_COLOR = 0xFF707070;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    @Nullable
    private Consumer<String> responder;
    @Nullable
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setValue: runs the responder. */
    public void m_94144_(String text) {
        // Nothing is cut here; Minecraft's setValue cuts text longer than the maximum length.
        change(text);
    }

    /** setMaxLength */
    public void m_94199_(int length) {
        // The current text is kept whole; Minecraft cuts it to the new length.
        this.maxLength = length;
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setHint: grey text shown while the box is empty and not focused. */
    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!f_93623_ || !f_93624_ || !m_93696_()) {
            return false;
        }
        // Control characters, DEL and the formatting sign are not typeable.
        if (codePoint < ' ' || codePoint == 127 || codePoint == '§') {
            return false;
        }
        if (value.length() < maxLength) {
            change(value + codePoint);
        }
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!f_93623_ || !f_93624_ || !m_93696_()) {
            return false;
        }
        // 259 Backspace
        if (keyCode == 259) {
            if (!value.isEmpty()) {
                change(value.substring(0, value.length() - 1));
            }
            return true;
        }
        return false;
    }

    private void change(String next) {
        this.value = next;
        if (responder != null) {
            responder.accept(next);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        // Border (white when focused), black inside, then the text or the hint.
        graphics.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        int textY = y + (f_93619_ - 8) / 2;
        if (value.isEmpty() && hint != null && !m_93696_()) {
            graphics.m_280614_(font, hint, x + 4, textY, HINT_COLOR, true);
        } else {
            graphics.m_280056_(font, font.m_92834_(value, f_93618_ - 8), x + 4, textY, TEXT_COLOR, true);
        }
    }
}

package com.brivabex.assaultforce.client;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws a screen's widgets for the mod screens, which do not call super.render: buttons and
 * sliders on the vanilla skin rows, anything else (the search box) through its own render.
 */
@OnlyIn(Dist.CLIENT)
public final class WidgetPainter {

	private static final int COLOR_TEXT_ON = 0xFFFFFF;
	private static final int COLOR_TEXT_OFF = 0xA0A0A0;
	/**
	 * The top byte 0x80 makes this a half-transparent black.
	 */
	private static final int COLOR_INACTIVE_SHADE = 0x80000000;
	/** Width of a slider handle, as vanilla draws it. */
	private static final int HANDLE_W = 8;

	private WidgetPainter() {
	}

	/** Draw every visible widget of the screen in the order it was added. */
	public static void renderWidgets(Screen screen, GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		Font font = Minecraft.m_91087_().f_91062_;
		// A copy, so a widget list rebuilt while drawing cannot break the loop.
		for (GuiEventListener child : new ArrayList<>(screen.m_6702_())) {
			// Children that are not AbstractWidgets have no visibility flag and are always drawn.
			if (child instanceof AbstractWidget widget && !widget.f_93624_) {
				continue; // hidden widgets are not drawn
			}
			if (child instanceof AbstractSliderButton slider) {
				drawSlider(graphics, font, slider, mouseX, mouseY);
			} else if (child instanceof AbstractButton button) {
				drawButton(graphics, font, button, mouseX, mouseY);
			} else if (child instanceof Renderable renderable) {
				// Anything that is neither slider nor button draws itself, with the partial tick
				// passed through.
				renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
			}
		}
	}

	private static void drawButton(GuiGraphics graphics, Font font, AbstractButton button, int mouseX, int mouseY) {
		int x = button.m_252754_();
		int y = button.m_252907_();
		int w = button.m_5711_();
		int h = button.m_93694_();
		// isMouseOver is false for an inactive widget, so only an active one gets the hovered row.
		WidgetSkin.button(graphics, x, y, w, h, button.m_5953_(mouseX, mouseY));
		if (!button.f_93623_) {
			// WidgetSkin has no disabled row, so an inactive button is shaded over the enabled one.
			graphics.m_280509_(x, y, x + w, y + h, COLOR_INACTIVE_SHADE);
		}
		drawMessage(graphics, font, button, x, y, w, h);
	}

	private static void drawSlider(GuiGraphics graphics, Font font, AbstractSliderButton slider, int mouseX, int mouseY) {
		int x = slider.m_252754_();
		int y = slider.m_252907_();
		int w = slider.m_5711_();
		int h = slider.m_93694_();
		boolean hovered = slider.m_5953_(mouseX, mouseY);
		// The track stays on the plain row; only the handle shows the hover.
		WidgetSkin.button(graphics, x, y, w, h, false);
		// The handle travels over width - 8 px, so value 0 puts it flush left and value 1 flush
		// right; e.g. a 100 px slider at 0.5 has its handle at x + 46.
		int handleX = x + (int) (sliderValue(slider) * (w - HANDLE_W));
		WidgetSkin.button(graphics, handleX, y, HANDLE_W, h, hovered);
		// The shade covers the whole slider, handle included.
		if (!slider.f_93623_) {
			graphics.m_280509_(x, y, x + w, y + h, COLOR_INACTIVE_SHADE);
		}
		drawMessage(graphics, font, slider, x, y, w, h);
	}

	private static void drawMessage(GuiGraphics graphics, Font font, AbstractWidget widget, int x, int y, int w, int h) {
		Component message = widget.m_6035_();
		int color = widget.f_93623_ ? COLOR_TEXT_ON : COLOR_TEXT_OFF;
		// Text is centred on the widget; the 8 px glyph height is centred vertically, so a 20 px
		// button draws its text 6 px below its top.
		int textY = y + (h - 8) / 2;
		// A message wider than the face (2 px margin each side) is clipped to it instead of
		// spilling over the neighbouring widgets.
		boolean clip = font.m_92852_(message) > w - 4;
		if (clip) {
			// The clip keeps the 2 px margins and the full widget height.
			graphics.m_280588_(x + 2, y, x + w - 2, y + h);
		}
		try {
			// The x passed is the centre of the widget, x + w / 2.
			graphics.m_280653_(font, message, x + w / 2, textY, color);
		} finally {
			if (clip) {
				// Popped in finally, so a throw while drawing cannot leave later widgets clipped
				// as well.
				graphics.m_280618_();
			}
		}
	}

	private static double sliderValue(AbstractSliderButton slider) {
		// The screens build only the mod's own sliders; any other slider is drawn at the left end.
		double value = slider instanceof DoubleSlider d ? d.fraction()
				: slider instanceof IntSlider i ? i.fraction() : 0.0;
		// Clamped, so a value written out of range by a subclass still keeps the handle on the
		// track.
		return Math.max(0.0, Math.min(1.0, value));
	}
}

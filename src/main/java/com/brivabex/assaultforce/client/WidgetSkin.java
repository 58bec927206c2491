package com.brivabex.assaultforce.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws the vanilla button skin rows from widgets.png.
 */
@OnlyIn(Dist.CLIENT)
final class WidgetSkin {

	private static final ResourceLocation WIDGETS = new ResourceLocation("textures/gui/widgets.png");

	private WidgetSkin() {
	}

	/** Draw one 20px-high skin row at width x height, using the enabled or hovered row. */
	static void button(GuiGraphics graphics, int x, int y, int width, int height, boolean hovered) {
		// The hovered row sits one 20px row below the enabled row, at 86 instead of 66.
		int vOffset = 46 + (hovered ? 2 : 1) * 20; // widgets.png atlas: enabled 66, hover 86
		// The 200x20 source row is drawn with 20px and 4px borders, so it stretches to any width
		// and height without distorting its edges.
		graphics.m_280027_(WIDGETS, x, y, width, height,
				20, 4, 200, 20, 0, vOffset);
	}
}

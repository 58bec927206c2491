package com.brivabex.assaultforce.client;

import java.util.function.IntConsumer;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * An integer slider over min..max that passes the rounded value to onChange and shows it after the
 * label.
 */
@OnlyIn(Dist.CLIENT)
public class IntSlider extends AbstractSliderButton {

	private final Component label;
	private final int min;
	private final int max;
	private final IntConsumer onChange;
	private boolean ready;

	public IntSlider(int x, int y, int width, int height, Component label,
	                 int min, int max, int value, IntConsumer onChange) {
		// The start value is turned into a 0..1 fraction before any field of this class is set.
		super(x, y, width, height, label, toFraction(min, max, value));
		this.label = label;
		this.min = min;
		this.max = max;
		this.onChange = onChange;
		// The ready flag stays false while the super constructor runs, so the overridden callbacks
		// do nothing until the fields are assigned.
		this.ready = true;
		// The message is built here because the call during super returned early.
		m_5695_();
	}

	public int getIntValue() {
		// The raw value is rounded to the nearest whole number, so on 0..400 a fraction of 0.5012
		// (200.48) is shown as 200.
		return (int) Math.round(min + f_93577_ * (max - min));
	}

	/** The slider fraction (0..1) WidgetPainter places the handle by. */
	double fraction() {
		return f_93577_;
	}

	@Override
	protected void m_5695_() {
		if (!ready) return; // skip until construction has finished
		m_93666_(Component.m_237110_(
				"assaultforce.gui.slider.format.int",
				label, getIntValue()));
	}

	@Override
	protected void m_5697_() {
		if (!ready) return;
		// The listener gets the rounded value, so small moves within one step repeat the same
		// number.
		onChange.accept(getIntValue());
	}

	private static double toFraction(int min, int max, int value) {
		// An empty or inverted range pins the slider to its left end, which also avoids dividing
		// by zero.
		if (max <= min) return 0.0;
		// Clamped first, so 500 on 0..400 gives a fraction of 1.0 and -5 gives 0.0.
		return (Mth.m_14045_(value, min, max) - min) / (double) (max - min);
	}
}

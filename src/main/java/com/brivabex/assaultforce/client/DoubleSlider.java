/*
 * Client-side slider that maps a double range onto the base slider's 0..1 fraction, shows the
 * rounded value in its message and reports changes through a callback. toFraction turns a value
 * into a fraction for the constructor and for setDoubleValue. getDoubleValue turns the fraction
 * back and rounds it to 1/scale steps. ready is set only at the end of the constructor, so the two
 * overridden hooks do nothing before label, range, scale and onChange are assigned.
 */
package com.brivabex.assaultforce.client;

import java.util.Locale;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DoubleSlider extends AbstractSliderButton {

	private final Component label;
	private final double min;
	private final double max;
	private final int scale;
	private final DoubleConsumer onChange;
	private boolean ready;

	public DoubleSlider(int x, int y, int width, int height, Component label,
	                    double min, double max, double value, int scale, DoubleConsumer onChange) {
		super(x, y, width, height, label, toFraction(min, max, value));
		this.label = label;
		this.min = min;
		this.max = max;
		// Keeping scale at least 1 prevents a division by zero when rounding in getDoubleValue.
		this.scale = Math.max(1, scale);
		this.onChange = onChange;
		this.ready = true;
		m_5695_();
	}

	public double getDoubleValue() {
		double raw = min + f_93577_ * (max - min);
		// For example, with min 0, max 10, fraction 0.3333 and scale 10: raw is 3.333, which
		// rounds to 33 tenths and gives 3.3.
		return Math.round(raw * scale) / (double) scale;
	}

	/** The slider fraction (0..1) WidgetPainter places the handle by. */
	double fraction() {
		return f_93577_;
	}

	public void setDoubleValue(double value) {
		this.f_93577_ = toFraction(min, max, value);
		m_5695_();
	}

	@Override
	protected void m_5695_() {
		if (!ready) return; // skip until construction has finished
		m_93666_(Component.m_237110_(
				"assaultforce.gui.slider.format.decimal",
				label, format(getDoubleValue())));
	}

	@Override
	protected void m_5697_() {
		if (!ready) return;
		onChange.accept(getDoubleValue());
	}

	static String format(double v) {
		// Whole numbers print without a decimal point, so 5.0 becomes "5".
		if (v == Math.rint(v)) {
			return String.valueOf((long) v);
		}
		// Locale.ROOT keeps '.' as the separator so the trimming below works. For example, 2.5
		// formats as "2.50" and is trimmed to "2.5".
		String s = String.format(Locale.ROOT, "%.2f", v);
		while (s.endsWith("0")) {
			s = s.substring(0, s.length() - 1);
		}
		// Rounding can leave only zeros after the point: 2.999 becomes "3.00", then "3.", and
		// finally "3".
		if (s.endsWith(".")) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

	private static double toFraction(double min, double max, double value) {
		// An empty or inverted range gives fraction 0 instead of dividing by zero or a negative
		// width.
		if (max <= min) return 0.0;
		return (Mth.m_14008_(value, min, max) - min) / (max - min);
	}
}

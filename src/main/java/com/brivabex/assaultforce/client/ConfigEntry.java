/*
 * Wraps Forge config values of several kinds behind one sealed interface so a settings screen can
 * label, show, edit, compare with defaults and reset each one. Every entry reads and writes
 * straight through its ForgeConfigSpec value and keeps no local copy. Each kind adds its own
 * editor: set, toggle or cycle. isModified compares the live value with the stored default.
 * TierEntry keeps six integers in one list value and rebuilds the whole list on every write.
 * ListEntry is display-only and never reports a change.
 */
package com.brivabex.assaultforce.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.common.ForgeConfigSpec;

public sealed interface ConfigEntry permits ConfigEntry.IntEntry, ConfigEntry.DoubleEntry, ConfigEntry.BoolEntry,
		ConfigEntry.StringEntry, ConfigEntry.EnumEntry, ConfigEntry.TierEntry, ConfigEntry.ListEntry {

	Component label();

	Component tooltip();

	boolean isModified();

	void resetToDefault();

	record IntEntry(ForgeConfigSpec.IntValue value, int min, int max,
	                Component label, Component tooltip, int defaultValue) implements ConfigEntry {

		@Override
		public boolean isModified() {
			// value.get() returns an Integer, and comparing it with the int default unboxes it, so
			// this compares numbers rather than references.
			return value.get() != defaultValue;
		}

		@Override
		public void resetToDefault() {
			value.set(defaultValue);
		}

		public int current() {
			return value.get();
		}

		public void set(int v) {
			value.set(Mth.m_14045_(v, min, max));
		}
	}

	record DoubleEntry(ForgeConfigSpec.DoubleValue value, double min, double max, int scale,
	                   Component label, Component tooltip, double defaultValue) implements ConfigEntry {

		@Override
		public boolean isModified() {
			// The tolerance is half of one 1/scale step, so a value that only differs by rounding
			// noise does not count as changed. With scale 100 the threshold is 0.005, so a value
			// of 1.004 against a default of 1.0 is unchanged. A scale of 0 makes the threshold
			// infinite, so nothing counts as modified.
			return Math.abs(value.get() - defaultValue) > 1.0 / (scale * 2.0);
		}

		@Override
		public void resetToDefault() {
			value.set(defaultValue);
		}

		public double current() {
			return value.get();
		}

		public void set(double v) {
			value.set(Mth.m_14008_(v, min, max));
		}
	}

	record BoolEntry(ForgeConfigSpec.BooleanValue value,
	                 Component label, Component tooltip, boolean defaultValue) implements ConfigEntry {

		@Override
		public boolean isModified() {
			return value.get() != defaultValue;
		}

		@Override
		public void resetToDefault() {
			value.set(defaultValue);
		}

		public boolean current() {
			return value.get();
		}

		public void toggle() {
			// Reads the current value and writes its negation, so each call flips the stored
			// boolean.
			value.set(!value.get());
		}
	}

	record StringEntry(ForgeConfigSpec.ConfigValue<String> value,
	                   Component label, Component tooltip, String defaultValue) implements ConfigEntry {

		@Override
		public boolean isModified() {
			return !Objects.equals(value.get(), defaultValue);
		}

		@Override
		public void resetToDefault() {
			value.set(defaultValue);
		}

		/** Render current value as display text; falls back to a placeholder if it cannot be read. */
		public String display() {
			try {
				// String.valueOf turns a null value into the text "null". Any Throwable thrown by
				// the read falls through to the placeholder instead.
				return String.valueOf(value.get());
			} catch (Throwable t) {
				return "(unreadable)";
			}
		}
	}

	record EnumEntry<E extends Enum<E>>(ForgeConfigSpec.EnumValue<E> value, List<E> options,
	                                    Component label, Component tooltip, E defaultValue) implements ConfigEntry {

		@Override
		public boolean isModified() {
			return value.get() != defaultValue;
		}

		@Override
		public void resetToDefault() {
			value.set(defaultValue);
		}

		public E current() {
			return value.get();
		}

		public void cycle() {
			if (options.isEmpty()) {
				return;
			}
			// indexOf gives -1 when the current value is not in options, so the next step wraps to
			// the first option. With options [A, B, C] and current C, the index is 2, and (2 + 1)
			// % 3 = 0 selects A.
			int idx = options.indexOf(value.get());
			value.set(options.get((idx + 1) % options.size()));
		}
	}

	/**
	 * Six related integer tiers stored as a single list value, each clamped to 0..400.
	 */
	final class TierEntry implements ConfigEntry {
		private static final int TIERS = 6;
		private final ForgeConfigSpec.ConfigValue<List<? extends Integer>> value;
		private final Component label;
		private final Component tooltip;
		private final int[] defaults; // index 0 -> tier 1, ... index 5 -> tier 6

		public TierEntry(ForgeConfigSpec.ConfigValue<List<? extends Integer>> value, Component label, Component tooltip, int[] defaults) {
			this.value = value;
			this.label = label;
			this.tooltip = tooltip;
			this.defaults = defaults;
		}

		@Override
		public Component label() {
			return label;
		}

		@Override
		public Component tooltip() {
			return tooltip;
		}

		/** Get the value for tier 1..6 (returns 0 for out-of-range or unset). */
		public int get(int tier) {
			List<? extends Integer> list = value.get();
			int idx = tier - 1;
			// A stored list shorter than six entries reads as 0 for each missing tier.
			if (idx < 0 || idx >= list.size()) return 0;
			return list.get(idx);
		}

		/** Default value for tier 1..6. */
		public int defaultValue(int tier) {
			int idx = tier - 1;
			if (idx < 0 || idx >= defaults.length) return 0;
			return defaults[idx];
		}

		/** Set one tier to {@code newValue}, keeping others unchanged. */
		public void set(int tier, int newValue) {
			int idx = tier - 1;
			// A tier outside 1..6 is ignored without writing anything.
			if (idx < 0 || idx >= TIERS) return;
			List<Integer> next = new ArrayList<>(TIERS);
			for (int t = 1; t <= TIERS; t++) {
				// The other tiers are copied through get, so missing entries become 0 and all six
				// values are forced into 0..400. For example, set(2, 500) over a stored [10, 20]
				// writes [10, 400, 0, 0, 0, 0].
				int current = t == tier ? newValue : get(t);
				next.add(Math.max(0, Math.min(400, current)));
			}
			value.set(next);
		}

		public void resetAll() {
			List<Integer> next = new ArrayList<>(TIERS);
			for (int t = 1; t <= TIERS; t++) {
				// Defaults are written as given, without the 0..400 bound that set applies. Tiers
				// beyond the defaults array become 0.
				next.add(defaultValue(t));
			}
			value.set(next);
		}

		@Override
		public boolean isModified() {
			for (int t = 1; t <= TIERS; t++) {
				// This goes through get, so a short stored list compares as 0 at its missing
				// tiers.
				if (get(t) != defaultValue(t)) return true;
			}
			return false;
		}

		@Override
		public void resetToDefault() {
			resetAll();
		}

		static int tiers() {
			return TIERS;
		}
	}

	/** Read-only display for list-backed values. */
	record ListEntry<T>(ForgeConfigSpec.ConfigValue<List<? extends T>> value,
	                    Component label, Component tooltip) implements ConfigEntry {

		@Override
		public boolean isModified() {
			// Always false, because the entry cannot be edited and so never differs from a
			// default.
			return false;
		}

		@Override
		public void resetToDefault() {
			// Read-only; nothing to reset.
		}

		public String display() {
			try {
				return String.valueOf(value.get());
			} catch (Throwable t) {
				return "(unreadable)";
			}
		}

		@SuppressWarnings({"rawtypes", "unchecked"})
		public static ListEntry<?> of(ForgeConfigSpec.ConfigValue<? extends List<?>> value, Component label, Component tooltip) {
			// The raw cast lets a ConfigValue typed with a List<?> wildcard fit the constructor's
			// ConfigValue<List<? extends T>> parameter. The element type is not checked.
			return new ListEntry<>((ForgeConfigSpec.ConfigValue) value, label, tooltip);
		}
	}
}

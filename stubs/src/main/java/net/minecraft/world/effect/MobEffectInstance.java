// Stand-in for Minecraft: MobEffectInstance (effect, duration (-1 = infinite), amplifier, flags).
package net.minecraft.world.effect;

import it.unimi.dsi.fastutil.ints.Int2IntFunction;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;

    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    /** getEffect */
    public MobEffect m_19544_() { return effect; }
    /** getDuration */
    public int m_19557_() { return duration; }
    /** getAmplifier */
    public int m_19564_() { return amplifier; }
    /** isAmbient */
    public boolean m_19571_() { return ambient; }
    /** isVisible */
    public boolean m_19572_() { return visible; }
    /** showIcon */
    public boolean m_19575_() { return showIcon; }
    /** isInfiniteDuration */
    public boolean m_267577_() { return duration == INFINITE_DURATION; }
    /** endsWithin: not infinite and duration <= ticks. */
    public boolean m_267633_(int ticks) { return !m_267577_() && duration <= ticks; }
    /** mapDuration: f(duration), unchanged when infinite or zero. */
    public int m_267696_(Int2IntFunction f) {
        return m_267577_() || duration == 0 ? duration : f.applyAsInt(duration);
    }

    /** update: takes the other's stronger amplifier or longer duration; true if anything changed. */
    public boolean m_19558_(MobEffectInstance other) {
        boolean changed = false;
        // No hidden effect is kept: a stronger but shorter effect simply overwrites, unlike
        // Minecraft, which stores the weaker, longer one and restores it when the stronger ends.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && longer(other.duration, duration)) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient && (!other.ambient || changed)) { ambient = other.ambient; changed = true; }
        if (other.visible != visible) { visible = other.visible; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }

    private static boolean longer(int a, int b) {
        if (b == INFINITE_DURATION) return false;
        return a == INFINITE_DURATION || a > b;
    }

    /** Host helper for the living tick: counts a finite duration down; false once it has run out. */
    public boolean tickDown() {
        if (m_267577_()) return true;
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override
    public boolean equals(Object o) {
        // Also compares the visible and icon flags, which Minecraft's equals ignores, so instances
        // differing only there are unequal here.
        if (this == o) return true;
        if (!(o instanceof MobEffectInstance m)) return false;
        return effect == m.effect && duration == m.duration && amplifier == m.amplifier
                && ambient == m.ambient && visible == m.visible && showIcon == m.showIcon;
    }

    @Override
    public int hashCode() { return ((effect.hashCode() * 31 + duration) * 31 + amplifier) * 31 + (ambient ? 1 : 0); }

    @Override
    public String toString() {
        // Unlike Minecraft, no particle or icon flags are appended when they are off.
        return effect.m_19481_() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: "
                + (m_267577_() ? "infinite" : String.valueOf(duration));
    }
}

// Stand-in for Minecraft: BossEvent, a boss bar's state.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final Component name;
    private final BossBarColor color;
    private final BossBarOverlay overlay;
    private float progress = 1.0f;

    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    /** getName */
    public Component m_18861_() { return name; }

    /** getProgress */
    public float m_142717_() { return progress; }

    /** setProgress */
    public void m_142711_(float progress) { this.progress = progress; }

    /** Host: the bar colour. */
    public BossBarColor color() { return color; }

    /** Host: the bar style. */
    public BossBarOverlay overlay() { return overlay; }

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }
}

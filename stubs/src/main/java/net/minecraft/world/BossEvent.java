// Stand-in for Minecraft: BossEvent, a boss bar's state.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private float progress = 1.0f;

    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
    }

    /** getProgress */
    public float m_142717_() { return progress; }

    /** setProgress */
    public void m_142711_(float progress) { this.progress = progress; }

    public enum BossBarColor { RED }

    public enum BossBarOverlay { NOTCHED_10 }
}

// Stand-in for Minecraft: BossEvent, a boss bar's state.
package net.minecraft.world;

public abstract class BossEvent {
    private float progress = 1.0f;

    /** getProgress */
    public float m_142717_() { return progress; }

    /** setProgress */
    public void m_142711_(float progress) { this.progress = progress; }

    public enum BossBarColor { RED }

    public enum BossBarOverlay { NOTCHED_10 }
}

// Stand-in for Minecraft: SoundSource, the sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * Minecraft has more categories, such as MASTER and PLAYERS.
     */
    HOSTILE, NEUTRAL
}

// Stand-in for Minecraft: EntityDataSerializer (value kind of a synced entity data key).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}

// Stand-in for Forge: the extra entity methods Forge adds (persistent data that survives saves).
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;

public interface IForgeEntity {
    /** Mod-owned data kept with the entity. */
    CompoundTag getPersistentData();
}

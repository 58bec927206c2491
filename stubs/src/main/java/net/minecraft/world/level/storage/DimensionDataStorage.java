// Stand-in for Minecraft: DimensionDataStorage, named SavedData kept in memory plus an in-memory "disk".
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> disk = new HashMap<>();

    /** computeIfAbsent: the loaded data, else the saved tag loaded through loader, else factory's new data. */
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        T existing = m_164858_(loader, name);
        if (existing != null) return existing;
        T created = factory.get();
        m_164855_(name, created);
        return created;
    }

    /** get: the loaded data, else the saved tag loaded through loader, else null. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> loader, String name) {
        SavedData data = cache.get(name);
        if (data == null && disk.containsKey(name)) {
            data = loader.apply(disk.get(name).m_6426_());
            cache.put(name, data);
        }
        return (T) data;
    }

    /** set */
    public void m_164855_(String name, SavedData data) { cache.put(name, data); }

    /** Host: writes every dirty data to the in-memory disk (as the game's save does) and clears dirty. */
    public void saveAll() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (e.getValue().m_77764_()) {
                disk.put(e.getKey(), e.getValue().m_7176_(new CompoundTag()).m_6426_());
                e.getValue().m_77760_(false);
            }
        }
    }

    /** Host: forgets every loaded data; the next get/computeIfAbsent loads what was saved. */
    public void unloadAll() { cache.clear(); }
}

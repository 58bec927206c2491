// Stand-in for Minecraft: Registry, ids to values and back.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> ordered = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /** Host: registers a value under an id; returns the value. */
    public T register(ResourceLocation id, T value) {
        // Registration is never refused for being late: this stub has no frozen state, unlike
        // vanilla registries, which throw on register once frozen.
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        ordered.add(ref);
        return value;
    }

    /** get(id): null when absent. */
    @Nullable
    public T m_7745_(@Nullable ResourceLocation id) {
        Holder.Reference<T> ref = id == null ? null : byId.get(id);
        return ref == null ? null : ref.m_203334_();
    }

    /** containsKey(id) */
    public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }

    /** getKey(value): null when unregistered. */
    @Nullable
    public ResourceLocation m_7981_(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.m_205785_().m_135782_();
    }

    /** getRandom: any entry, uniformly. */
    public Optional<Holder.Reference<T>> m_213642_(RandomSource random) {
        if (ordered.isEmpty()) return Optional.empty();
        return Optional.of(ordered.get(random.m_188503_(ordered.size())));
    }

    @Override
    public String toString() { return "Registry[" + key.m_135782_() + "]"; }
}

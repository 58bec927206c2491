// Stand-in for Minecraft: SynchedEntityData (an entity's synced values by key; no network here).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** defineId: a new key for the class, numbered after its superclasses' keys. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id;
        if (NEXT_IDS.containsKey(owner)) {
            id = NEXT_IDS.get(owner) + 1;
        } else {
            int parent = 0;
            Class<?> c = owner;
            while (c != Entity.class && c != null) {
                c = c.getSuperclass();
                if (NEXT_IDS.containsKey(c)) {
                    parent = NEXT_IDS.get(c) + 1;
                    break;
                }
            }
            id = parent;
        }
        // No upper bound on the id is checked here; vanilla throws IllegalArgumentException once
        // an id exceeds 254.
        NEXT_IDS.put(owner, id);
        return new EntityDataAccessor<>(id);
    }

    /** define: sets the initial value; a key may be defined once. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.m_135015_())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        }
        values.put(key.m_135015_(), value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.m_135015_())) {
            throw new IllegalArgumentException("Unknown data id " + key.m_135015_() + " for " + entity);
        }
        return (T) values.get(key.m_135015_());
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key.m_135015_())) {
            throw new IllegalArgumentException("Unknown data id " + key.m_135015_() + " for " + entity);
        }
        // Stores the value only; vanilla, when the value changes, also marks it for sending to
        // clients and calls the entity's data-changed hook.
        values.put(key.m_135015_(), value);
    }
}

// Stand-in for Minecraft: Holder, a registry entry wrapper.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    /** value */
    T m_203334_();

    /** A registered value with its key. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override public T m_203334_() { return value; }

        /** key */
        public ResourceKey<T> m_205785_() { return key; }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}

// Stand-in for Minecraft: a chat/text component (literal or translatable, with appended siblings).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.function.Function;

import javax.annotation.Nullable;

public interface Component extends Message, FormattedText {

    /** Plain text: the literal, else the translation (when a language is set), else the fallback, else the key; then siblings. */
    @Override
    String getString();

    /** Translation key, or null for a literal. Host accessor. */
    @Nullable
    String getKey();

    // literal
    static MutableComponent m_237113_(String text) {
        return MutableComponent.ofLiteral(text);
    }

    // translatable
    static MutableComponent m_237115_(String key) {
        return MutableComponent.ofTranslatable(key, null, new Object[0]);
    }

    // translatable with arguments
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.ofTranslatable(key, null, args.clone());
    }

    // translatableWithFallback
    static MutableComponent m_264568_(String key, @Nullable String fallback) {
        return MutableComponent.ofTranslatable(key, fallback, new Object[0]);
    }

    // empty
    static MutableComponent m_237119_() {
        return MutableComponent.ofLiteral("");
    }

    /**
     * Host hook: the language used by getString() for translatables (key -> text, null when unknown).
     * Null (the default, as on a server) means no language: fallback, else key.
     */
    static void setLanguage(@Nullable Function<String, String> lookup) {
        MutableComponent.language = lookup;
    }
}

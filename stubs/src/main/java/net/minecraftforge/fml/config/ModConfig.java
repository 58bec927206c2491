// Stand-in for Forge: one registered config of a mod (type, spec, file name).
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.Locale;

import javax.annotation.Nullable;

public class ModConfig {

    public enum Type {
        COMMON;

        /** "common": the file-name suffix. */
        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final Type type;
    private final IConfigSpec<?> spec;
    private final String modId;
    private final String fileName;
    @Nullable
    private Path path;

    public ModConfig(Type type, IConfigSpec<?> spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
    }

    public ModConfig(Type type, IConfigSpec<?> spec, String modId) {
        this(type, spec, modId, modId + "-" + type.extension() + ".toml");
    }

    public Type getType() {
        return type;
    }

    public IConfigSpec<?> getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return fileName;
    }

    /** The file this config was last loaded from, or null before loading. Host accessor. */
    @Nullable
    public Path getFullPath() {
        return path;
    }

    void setFullPath(Path path) {
        this.path = path;
    }
}

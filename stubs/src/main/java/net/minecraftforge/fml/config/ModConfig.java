// Stand-in for Forge: one registered config of a mod (type, spec, file name).
package net.minecraftforge.fml.config;

import java.util.Locale;

public class ModConfig {

    public enum Type {
        /**
         * Only COMMON exists in this stub; Forge also defines CLIENT and SERVER.
         */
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

    public ModConfig(Type type, IConfigSpec<?> spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = modId + "-" + type.extension() + ".toml";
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
}

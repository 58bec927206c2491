// Stand-in for Forge: keeps every registered mod config and loads them from a config directory.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new CopyOnWriteArrayList<>();

    private ConfigTracker() {
    }

    public void trackConfig(ModConfig config) {
        configs.add(config);
    }

    /** Registered configs of this type, in registration order. */
    public List<ModConfig> configs(ModConfig.Type type) {
        List<ModConfig> out = new ArrayList<>();
        for (ModConfig c : configs) {
            if (c.getType() == type) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * For each config of the type: file {@code <configDir>/<fileName>} is written with defaults when
     * absent, corrected when invalid, read into the spec; then ModConfigEvent.Loading goes on the mod's bus.
     */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig config : configs(type)) {
            Path file = configDir.resolve(config.getFileName());
            config.getSpec().loadFile(file);
            ModLoadingContext.get().getModEventBus(config.getModId()).post(new ModConfigEvent.Loading(config));
        }
    }

    /** Re-reads every config of the type from its file and posts ModConfigEvent.Reloading. Host helper. */
    public void reloadConfigs(ModConfig.Type type) {
        for (ModConfig config : configs(type)) {
            config.getSpec().afterReload();
            ModLoadingContext.get().getModEventBus(config.getModId()).post(new ModConfigEvent.Reloading(config));
        }
    }
}

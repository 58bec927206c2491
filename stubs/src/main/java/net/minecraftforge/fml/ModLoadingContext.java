// Stand-in for Forge: the context of the mod being constructed (configs, extension points, mod bus).
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static final Map<String, Map<Class<?>, Supplier<?>>> EXTENSIONS = new LinkedHashMap<>();
    @Nullable
    private static String activeModId;

    protected ModLoadingContext() {
    }

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /**
     * Host side: constructs a mod's @Mod class with this context active for its mod id (as the loader
     * does) and returns the instance.
     */
    public static synchronized <T> T loadMod(Class<T> modClass) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalArgumentException(modClass.getName() + " has no @Mod annotation");
        }
        String previous = activeModId;
        activeModId = mod.value();
        try {
            return modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof RuntimeException re) {
                throw re;
            }
            throw new IllegalStateException("Failed to construct mod " + mod.value(), cause);
        } finally {
            activeModId = previous;
        }
    }

    /** Id of the mod being constructed (set by loadMod). */
    public String getActiveNamespace() {
        // With no mod being loaded this throws, unlike Forge, which returns "minecraft".
        if (activeModId == null) {
            throw new IllegalStateException("No mod is being loaded");
        }
        return activeModId;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, getActiveNamespace()));
    }

    public <T extends Record & IExtensionPoint<T>> void registerExtensionPoint(Class<? extends IExtensionPoint<T>> point,
            Supplier<T> extension) {
        synchronized (EXTENSIONS) {
            EXTENSIONS.computeIfAbsent(getActiveNamespace(), k -> new LinkedHashMap<>()).put(point, extension);
        }
    }

    /** Host side: the extension registered for this point (by any mod), built from its supplier. */
    @SuppressWarnings("unchecked")
    public <T extends Record & IExtensionPoint<T>> Optional<T> getExtension(Class<? extends IExtensionPoint<T>> point) {
        synchronized (EXTENSIONS) {
            for (Map<Class<?>, Supplier<?>> byPoint : EXTENSIONS.values()) {
                Supplier<?> supplier = byPoint.get(point);
                if (supplier != null) {
                    return Optional.ofNullable((T) supplier.get());
                }
            }
        }
        return Optional.empty();
    }

    /** Host side: the event bus of the given mod (created on first use). */
    public IEventBus getModEventBus(String modId) {
        synchronized (MOD_BUSES) {
            return MOD_BUSES.computeIfAbsent(modId, id -> new EventBus("mod:" + id));
        }
    }
}

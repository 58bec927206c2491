// Stand-in for Forge: a typed config specification backed by a night-config TOML file.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.fml.config.IConfigSpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    @Nullable
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = new LinkedHashMap<>(sectionComments);
        for (ConfigValue<?> value : this.values) {
            value.spec = this;
        }
    }

    @Override
    public synchronized void loadFile(Path path) {
        if (file != null) {
            file.close();
        }
        try {
            if (path.toAbsolutePath().getParent() != null) {
                Files.createDirectories(path.toAbsolutePath().getParent());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create config directory for " + path, e);
        }
        boolean existed = Files.exists(path);
        file = CommentedFileConfig.builder(path, TomlFormat.instance())
                .sync()
                .preserveInsertionOrder()
                .writingMode(WritingMode.REPLACE)
                .build();
        readAndCorrect(!existed);
    }

    @Override
    public synchronized void afterReload() {
        if (file == null) {
            clearCaches();
            return;
        }
        readAndCorrect(!Files.exists(file.getNioPath()));
    }

    @Override
    public synchronized void save() {
        // Before loadFile this stub only logs a warning and writes nothing, whereas Forge's spec
        // save() fails its not-null check when no config object is attached.
        if (file == null) {
            LOGGER.warn("Config spec saved before it was loaded; nothing written");
            return;
        }
        file.save();
    }

    /** Reads the file, fixes missing/invalid values (rewriting the file if anything changed), drops caches. */
    private void readAndCorrect(boolean absent) {
        CommentedFileConfig f = Objects.requireNonNull(file);
        boolean rewrite = absent;
        if (!absent) {
            try {
                f.load();
            } catch (ParsingException e) {
                LOGGER.warn("Config file {} could not be parsed ({}); writing defaults", f.getNioPath(), e.getMessage());
                f.clear();
                rewrite = true;
            }
        }
        for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
            if (!(f.get(section.getKey()) instanceof com.electronwill.nightconfig.core.Config)) {
                f.set(section.getKey(), f.createSubConfig());
                rewrite = true;
            }
        }
        for (ConfigValue<?> value : values) {
            Object raw = f.get(value.path);
            Object fixed = value.correct(raw);
            if (!Objects.equals(raw, fixed)) {
                if (raw != null) {
                    LOGGER.warn("Config value {} is invalid ({}); corrected to {}", value.pathString(), raw, fixed);
                }
                f.set(value.path, fixed);
                rewrite = true;
            }
            String comment = value.fileComment();
            if (comment != null && !comment.equals(f.getComment(value.path))) {
                f.setComment(value.path, comment);
                rewrite = true;
            }
        }
        for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
            String comment = section.getValue();
            if (comment != null && !comment.equals(f.getComment(section.getKey()))) {
                f.setComment(section.getKey(), comment);
                rewrite = true;
            }
        }
        if (rewrite) {
            f.save();
        }
        clearCaches();
    }

    private void clearCaches() {
        for (ConfigValue<?> value : values) {
            value.clearCache();
        }
    }

    @Nullable
    synchronized Object readRaw(List<String> path) {
        return file == null ? null : file.get(path);
    }

    synchronized boolean writeRaw(List<String> path, Object stored) {
        if (file == null) {
            return false;
        }
        file.set(path, stored);
        return true;
    }

    /** Comment text as written to the file: each line starts with a space after '#'. */
    @Nullable
    static String toFileComment(List<String> lines) {
        if (lines.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String block : lines) {
            for (String line : block.split("\n", -1)) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(' ').append(line);
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------------------------------

    public static class Builder {
        private final Deque<String> currentPath = new ArrayDeque<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> pendingComment = new ArrayList<>();

        public Builder() {
        }

        public Builder comment(String comment) {
            pendingComment.add(comment);
            return this;
        }

        public Builder comment(String... comment) {
            pendingComment.addAll(Arrays.asList(comment));
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            List<String> full = List.copyOf(currentPath);
            String comment = toFileComment(pendingComment);
            pendingComment.clear();
            if (comment != null || !sectionComments.containsKey(full)) {
                sectionComments.put(full, comment);
            }
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop when no section is pushed");
            }
            currentPath.removeLast();
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Objects.requireNonNull(defaultValue, "defaultValue");
            Class<?> kind = defaultValue.getClass();
            return add(new ConfigValue<>(fullPath(split(path)), defaultValue, kind::isInstance));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(split(path)), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(split(path)), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(split(path)), defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(fullPath(split(path)), defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path,
                List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ListValue<T>(fullPath(path), defaultValue, elementValidator));
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Config spec built with unpopped sections: " + currentPath);
            }
            return new ForgeConfigSpec(values, sectionComments);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> existing : values) {
                if (existing.path.equals(value.path)) {
                    throw new IllegalArgumentException("Config value defined twice: " + value.pathString());
                }
            }
            List<String> lines = new ArrayList<>(pendingComment);
            pendingComment.clear();
            String extra = value.rangeComment();
            if (extra != null) {
                lines.add(extra);
            }
            value.comment = toFileComment(lines);
            values.add(value);
            return value;
        }

        private List<String> fullPath(List<String> relative) {
            if (relative.isEmpty()) {
                throw new IllegalArgumentException("Empty config path");
            }
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(relative);
            return List.copyOf(full);
        }

        private static List<String> split(String path) {
            return List.of(path.split("\\."));
        }
    }

    // ------------------------------------------------------------------------------------------

    /** One config entry; get() reads the loaded value (cached), set() changes it in memory until save(). */
    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        private final Predicate<Object> validator;
        @Nullable
        String comment;
        @Nullable
        ForgeConfigSpec spec;
        @Nullable
        private volatile T cached;
        @Nullable
        private volatile Object unloaded;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        @Override
        public T get() {
            T value = cached;
            if (value != null) {
                return value;
            }
            Object raw = spec == null ? null : spec.readRaw(path);
            if (raw == null) {
                raw = unloaded;
            }
            Object stored = raw == null ? correct(null) : correct(raw);
            value = fromStored(stored);
            cached = value;
            return value;
        }

        /** In-memory update (written to the file by the spec's save()). */
        public void set(T value) {
            Objects.requireNonNull(value, "value");
            Object stored = toStored(value);
            // With no file loaded, this stub keeps the value in memory and later get() calls
            // return it, whereas Forge's set() fails its precondition when no config object is
            // attached.
            if (spec == null || !spec.writeRaw(path, stored)) {
                unloaded = stored;
            }
            cached = null;
        }

        public void clearCache() {
            cached = null;
        }

        String pathString() {
            return String.join(".", path);
        }

        @Nullable
        String fileComment() {
            return comment;
        }

        @Nullable
        String rangeComment() {
            return null;
        }

        /** The stored (file) form of a raw value, or of the default when the raw value is missing or invalid. */
        Object correct(@Nullable Object raw) {
            return raw != null && validator.test(raw) ? raw : toStored(defaultValue);
        }

        Object toStored(T value) {
            return value;
        }

        @SuppressWarnings("unchecked")
        T fromStored(Object stored) {
            return (T) stored;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, o -> true);
            this.min = min;
            this.max = max;
        }

        @Override
        String rangeComment() {
            // This stub always writes "min ~ max", while Forge writes "> min" for an int range
            // whose max is Integer.MAX_VALUE and "< max" for one whose min is Integer.MIN_VALUE.
            return "Range: " + min + " ~ " + max;
        }

        @Override
        Object correct(@Nullable Object raw) {
            if (raw instanceof Integer || raw instanceof Long) {
                long v = ((Number) raw).longValue();
                return (int) Math.max(min, Math.min(max, v));
            }
            return defaultValue;
        }

        @Override
        Integer fromStored(Object stored) {
            return ((Number) stored).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, o -> true);
            this.min = min;
            this.max = max;
        }

        @Override
        String rangeComment() {
            return "Range: " + min + " ~ " + max;
        }

        @Override
        Object correct(@Nullable Object raw) {
            if (raw instanceof Number n && !Double.isNaN(n.doubleValue())) {
                return Math.max(min, Math.min(max, n.doubleValue()));
            }
            return defaultValue;
        }

        @Override
        Double fromStored(Object stored) {
            return ((Number) stored).doubleValue();
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Class<T> enumClass;

        EnumValue(List<String> path, T defaultValue) {
            super(path, defaultValue, o -> true);
            this.enumClass = defaultValue.getDeclaringClass();
        }

        @Override
        String rangeComment() {
            StringBuilder sb = new StringBuilder("Allowed Values: ");
            T[] constants = enumClass.getEnumConstants();
            for (int i = 0; i < constants.length; i++) {
                sb.append(i == 0 ? "" : ", ").append(constants[i].name());
            }
            return sb.toString();
        }

        @Override
        Object correct(@Nullable Object raw) {
            if (raw instanceof String s) {
                for (T constant : enumClass.getEnumConstants()) {
                    if (constant.name().equals(s)) {
                        return s;
                    }
                }
                for (T constant : enumClass.getEnumConstants()) {
                    if (constant.name().equalsIgnoreCase(s.toUpperCase(Locale.ROOT))) {
                        return constant.name();
                    }
                }
            }
            return defaultValue.name();
        }

        @Override
        Object toStored(T value) {
            return value.name();
        }

        @Override
        T fromStored(Object stored) {
            return Enum.valueOf(enumClass, (String) stored);
        }
    }

    /** A list whose elements must each pass the validator; invalid elements are dropped on load. */
    static class ListValue<T> extends ConfigValue<List<? extends T>> {
        private final Predicate<Object> elementValidator;

        ListValue(List<String> path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            super(path, List.copyOf(defaultValue), o -> true);
            this.elementValidator = elementValidator;
        }

        @Override
        Object correct(@Nullable Object raw) {
            if (!(raw instanceof List<?> list)) {
                return new ArrayList<>(defaultValue);
            }
            List<Object> kept = new ArrayList<>();
            for (Object element : list) {
                if (element != null && elementValidator.test(element)) {
                    kept.add(element);
                }
            }
            return kept.size() == list.size() && list instanceof ArrayList<?> ? raw : kept;
        }

        @Override
        Object toStored(List<? extends T> value) {
            return new ArrayList<>(value);
        }

        @Override
        @SuppressWarnings("unchecked")
        List<? extends T> fromStored(Object stored) {
            return Collections.unmodifiableList(new ArrayList<>((List<T>) stored));
        }
    }
}

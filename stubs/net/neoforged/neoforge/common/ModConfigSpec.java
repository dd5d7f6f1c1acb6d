// Stand-in for NeoForge's ModConfigSpec: typed config values, read from a TOML file once the spec is registered.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    /** A missing, ill-typed or out-of-range value keeps its default. */
    public void load(Path file) {
        CommentedConfig config = CommentedConfig.inMemory();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                config = new TomlParser().parse(reader);
            } catch (IOException e) {
                throw new IllegalStateException("Unreadable config " + file, e);
            }
        }
        for (ConfigValue<?> value : values) {
            value.load(config.get(value.path));
        }
        loaded = true;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment is dropped in this stub, whereas NeoForge's Builder attaches it to the next
         * defined value and writes it into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<>(path, defaultValue, raw -> type.isInstance(raw) ? (T) raw : null));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        /** The file's value converted, or null when it is not a valid one. */
        private final Function<Object, T> convert;
        private ModConfigSpec spec;
        private T value;

        ConfigValue(String path, T defaultValue, Function<Object, T> convert) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.convert = convert;
        }

        private void load(Object raw) {
            T converted = raw == null ? null : convert.apply(raw);
            value = converted == null ? defaultValue : converted;
        }

        @Override
        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }

        /**
         * Only the held value changes in this stub, whereas NeoForge's set writes into the loaded
         * config, and save() then writes that to the file.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> raw instanceof Integer || raw instanceof Long
                    ? inRange(((Number) raw).longValue(), min, max) ? ((Number) raw).intValue() : null : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number n
                    ? inRange(n.doubleValue(), min, max) ? n.doubleValue() : null : null);
        }
    }

    private static boolean inRange(double v, double min, double max) {
        return v >= min && v <= max;
    }
}

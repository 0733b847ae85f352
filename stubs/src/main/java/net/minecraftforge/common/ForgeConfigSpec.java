// Stand-in for Forge 36's ForgeConfigSpec: values with defaults, comments and ranges, read from a TOML
// file with night-config. A value missing, of the wrong type or out of range takes its default, which
// is written back to the file with its comment.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig config = CommentedFileConfig.of(file, TomlFormat.instance())) {
            config.load();
            boolean corrected = false;
            for (ConfigValue<?> v : values) {
                if (!v.read(config.get(v.path))) {
                    config.set(v.path, v.defaultValue);
                    config.setComment(v.path, v.comment);
                    corrected = true;
                }
            }
            for (Map.Entry<List<String>, String> c : sectionComments.entrySet()) {
                if (config.getComment(c.getKey()) == null) config.setComment(c.getKey(), c.getValue());
            }
            if (corrected) config.save();
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(new ArrayList<>(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(this, name, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(this, name, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, name, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values, sectionComments);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(Builder b, String name, T defaultValue, String range, Function<Object, T> reader) {
            List<String> p = new ArrayList<>(b.path);
            p.add(name);
            this.path = p;
            this.defaultValue = defaultValue;
            this.comment = b.comment == null ? range : range == null ? b.comment : b.comment + "\n" + range;
            this.reader = reader;
            this.value = defaultValue;
        }

        /** Takes the file's value if it is valid; otherwise the default stands. */
        boolean read(Object raw) {
            T v = raw == null ? null : reader.apply(raw);
            value = v == null ? defaultValue : v;
            return v != null;
        }

        public T get() { return value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder b, String name, boolean defaultValue) {
            super(b, name, defaultValue, null, o -> o instanceof Boolean ? (Boolean) o : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder b, String name, int defaultValue, int min, int max) {
            super(b, name, defaultValue, "Range: " + min + " ~ " + max,
                o -> o instanceof Integer && (Integer) o >= min && (Integer) o <= max ? (Integer) o : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder b, String name, double defaultValue, double min, double max) {
            super(b, name, defaultValue, "Range: " + min + " ~ " + max,
                o -> o instanceof Number && ((Number) o).doubleValue() >= min && ((Number) o).doubleValue() <= max
                    ? ((Number) o).doubleValue() : null);
        }
    }
}

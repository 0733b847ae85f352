// Stand-in for Forge 36's ForgeConfigSpec: values read from a TOML file with night-config. One missing,
// of the wrong type or out of range takes its default, which is written back with its comment.
package net.minecraftforge.common;

import java.io.IOException;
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
    private final List<ConfigValue<Object>> values;
    private final Map<List<String>, String> sectionComments;

    private ForgeConfigSpec(Builder b) {
        values = b.values;
        sectionComments = b.sectionComments;
    }

    /**
     * Keys in the file that no value defines stay in it here, whereas Forge's correction removes
     * them.
     */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.of(file, TomlFormat.instance())) {
            config.load();
            boolean corrected = false;
            for (ConfigValue<Object> v : values) {
                Object raw = config.get(v.path);
                v.value = raw == null ? null : v.reader.apply(raw);
                if (v.value == null) {
                    v.value = v.defaultValue;
                    config.set(v.path, v.defaultValue);
                    config.setComment(v.path, v.comment);
                    corrected = true;
                }
            }
            sectionComments.forEach((path, comment) -> config.setComment(path, comment));
            if (corrected) config.save();
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<Object>> values = new ArrayList<>();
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
            return add(new BooleanValue(), name, defaultValue, "", o -> o instanceof Boolean ? o : null);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, "\nRange: " + min + " ~ " + max,
                o -> o instanceof Integer && (Integer) o >= min && (Integer) o <= max ? o : null);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue, "\nRange: " + min + " ~ " + max, o -> {
                double d = o instanceof Number ? ((Number) o).doubleValue() : Double.NaN;
                return d >= min && d <= max ? d : null;
            });
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(this);
        }

        @SuppressWarnings("unchecked")
        private <V extends ConfigValue<?>> V add(V v, String name, Object defaultValue, String range, Function<Object, Object> reader) {
            ConfigValue<Object> value = (ConfigValue<Object>) v;
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.defaultValue = value.value = defaultValue;
            value.comment = comment + range;
            value.reader = reader;
            values.add(value);
            comment = null;
            return v;
        }
    }

    public static class ConfigValue<T> {
        private List<String> path;
        private T defaultValue;
        private T value;
        private String comment;
        private Function<Object, T> reader;

        public T get() { return value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}
    public static class IntValue extends ConfigValue<Integer> {}
    public static class DoubleValue extends ConfigValue<Double> {}
}

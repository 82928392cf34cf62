// Stand-in for Forge 1.20.1's ForgeConfigSpec: each value keeps its default and bounds, and a wrong value is corrected to the default, as Forge corrects the file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Each value loads from a plain string through its own load call, instead of from a TOML file as
 * in Forge.
 */
public class ForgeConfigSpec {
    public final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The text is dropped here; Forge writes it into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, text -> inRange(Integer.valueOf(text), min, max)));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, text -> inRange(Double.valueOf(text), min, max)));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue,
                    text -> text.equals("true") || text.equals("false") ? Boolean.valueOf(text) : null));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            // List text is comma-separated and each element stays a String, where Forge reads a
            // TOML array; blank items are dropped, so empty text gives an empty list.
            return add(new ConfigValue<>(path, defaultValue, text -> {
                List<String> list = Arrays.stream(text.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
                return list.stream().allMatch(elementValidator) ? (List<? extends T>) list : null;
            }));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private static <N extends Comparable<N>> N inRange(N value, N min, N max) {
            return value.compareTo(min) < 0 || value.compareTo(max) > 0 ? null : value;
        }
    }

    public static class ConfigValue<T> {
        public final String path;
        private final T defaultValue;
        private final Function<String, T> parser;
        private T value;

        ConfigValue(String path, T defaultValue, Function<String, T> parser) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.parser = parser;
        }

        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        // Loads the file's text for this value (null: a new file, so the default); false when it was corrected.
        public boolean load(String text) {
            T parsed = null;
            try {
                parsed = text == null ? defaultValue : parser.apply(text.trim());
            } catch (NumberFormatException wrongType) {
            }
            value = parsed == null ? defaultValue : parsed;
            return parsed != null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, Function<String, Integer> parser) {
            super(path, defaultValue, parser);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, Function<String, Double> parser) {
            super(path, defaultValue, parser);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, Function<String, Boolean> parser) {
            super(path, defaultValue, parser);
        }
    }
}

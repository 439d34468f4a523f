// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values by dotted path ("a.b" is key b inside section a), held as nested maps, with defaults
 * kept apart: getters fall back to a default when a path has no value.
 */
public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();
    protected final Map<String, Object> defaults = new LinkedHashMap<>();

    /** When true, {@link #isSet} counts defaults and saving writes them into the values first. */
    protected abstract boolean copyDefaults();

    public abstract String saveToString();

    /** Replaces all values with those read from the text. */
    public abstract void loadFromString(String contents);

    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public Object get(String path, Object def) {
        Object value = find(values, path);
        return value != null ? value : def;
    }

    /** A null value removes the path. */
    public void set(String path, Object value) {
        put(values, path, value);
    }

    public boolean isSet(String path) {
        return find(values, path) != null || (copyDefaults() && find(defaults, path) != null);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    /** Takes every value of the other configuration as a default. */
    public void setDefaults(FileConfiguration other) {
        defaults.clear();
        defaults.putAll(deepCopy(other.values));
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public String getString(String path, String def) {
        Object value = get(path, null);
        return value == null ? def : value.toString();
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, null);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public void load(File file) throws IOException {
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }

    /** Values with defaults copied in where a path has no value, when {@link #copyDefaults()} is on. */
    protected Map<String, Object> valuesToSave() {
        if (copyDefaults()) {
            merge(values, defaults);
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object present = into.get(entry.getKey());
            if (present == null) {
                into.put(entry.getKey(), deepCopyValue(entry.getValue()));
            } else if (present instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) present, (Map<String, Object>) entry.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object find(Map<String, Object> root, String path) {
        Object current = root;
        for (String part : path.split("\\.", -1)) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<String, Object>) current).get(part);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> root, String path, Object value) {
        String[] parts = path.split("\\.", -1);
        Map<String, Object> section = root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = section.get(parts[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                section.put(parts[i], child);
            }
            section = (Map<String, Object>) child;
        }
        if (value == null) {
            section.remove(parts[parts.length - 1]);
        } else {
            section.put(parts[parts.length - 1], value);
        }
    }

    @SuppressWarnings("unchecked")
    protected static Map<String, Object> deepCopy(Map<?, ?> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            copy.put(String.valueOf(entry.getKey()), deepCopyValue(entry.getValue()));
        }
        return copy;
    }

    private static Object deepCopyValue(Object value) {
        return value instanceof Map ? deepCopy((Map<?, ?>) value) : value;
    }
}

// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.persistence;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

/** A PersistentDataContainer held in a map of primitive values; compared by value, Java-serializable. */
public class SimplePersistentDataContainer implements PersistentDataContainer, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Holds the converted Java values themselves, keyed by NamespacedKey, where CraftBukkit's
     * container keeps NBT tags keyed by string.
     */
    private final LinkedHashMap<NamespacedKey, Object> values = new LinkedHashMap<>();

    public SimplePersistentDataContainer() {
    }

    @Override
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        if (key == null || type == null || value == null) {
            throw new IllegalArgumentException("key, type and value must not be null");
        }
        values.put(key, type.toPrimitive(value));
    }

    @Override
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getPrimitiveType().isInstance(values.get(key));
    }

    @Override
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object value = values.get(key);
        if (value == null) {
            return null;
        }
        if (!type.getPrimitiveType().isInstance(value)) {
            throw new IllegalArgumentException("The value under " + key + " is a " + value.getClass().getSimpleName()
                    + ", not a " + type.getPrimitiveType().getSimpleName());
        }
        return type.fromPrimitive(type.getPrimitiveType().cast(value));
    }

    @Override
    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /** The stored primitive values, read-only. */
    public Map<NamespacedKey, Object> getRawValues() {
        return Collections.unmodifiableMap(values);
    }

    public SimplePersistentDataContainer copy() {
        SimplePersistentDataContainer copy = new SimplePersistentDataContainer();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SimplePersistentDataContainer && values.equals(((SimplePersistentDataContainer) obj).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}

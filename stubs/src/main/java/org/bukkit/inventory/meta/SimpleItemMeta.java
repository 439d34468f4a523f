// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.inventory.meta;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.SimplePersistentDataContainer;

/** The one ItemMeta kind: plain data, compared by value. */
public class SimpleItemMeta implements ItemMeta, Serializable {
    /**
     * Bukkit's item meta is ConfigurationSerializable and not java.io.Serializable; this stub's
     * meta and its container are carried by Java serialization instead.
     */
    private static final long serialVersionUID = 1L;

    private String displayName;
    private ArrayList<String> lore;
    private Integer customModelData;
    private SimplePersistentDataContainer persistentData = new SimplePersistentDataContainer();

    public SimpleItemMeta() {
    }

    /** True when nothing is set. */
    public boolean isEmpty() {
        return displayName == null && lore == null && customModelData == null && persistentData.isEmpty();
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    @Override
    public int getCustomModelData() {
        if (customModelData == null) {
            throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
        }
        return customModelData;
    }

    @Override
    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return persistentData;
    }

    @Override
    public String getAsString() {
        JsonObject json = new JsonObject();
        if (displayName != null) {
            json.addProperty("minecraft:custom_name", displayName);
        }
        if (lore != null) {
            JsonArray lines = new JsonArray();
            lore.forEach(lines::add);
            json.add("minecraft:lore", lines);
        }
        if (customModelData != null) {
            json.addProperty("minecraft:custom_model_data", customModelData);
        }
        if (!persistentData.isEmpty()) {
            JsonObject values = new JsonObject();
            for (Map.Entry<NamespacedKey, Object> entry : persistentData.getRawValues().entrySet()) {
                Object value = entry.getValue();
                String name = entry.getKey().toString();
                if (value instanceof Byte) {
                    values.addProperty(name, value + "b");
                } else if (value instanceof Number) {
                    values.addProperty(name, (Number) value);
                } else {
                    values.addProperty(name, String.valueOf(value));
                }
            }
            JsonObject customData = new JsonObject();
            customData.add("PublicBukkitValues", values);
            json.add("minecraft:custom_data", customData);
        }
        return json.toString();
    }

    @Override
    public SimpleItemMeta clone() {
        try {
            SimpleItemMeta copy = (SimpleItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.persistentData = persistentData.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleItemMeta)) {
            return false;
        }
        SimpleItemMeta other = (SimpleItemMeta) obj;
        return Objects.equals(displayName, other.displayName)
                && Objects.equals(lore, other.lore)
                && Objects.equals(customModelData, other.customModelData)
                && persistentData.equals(other.persistentData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, customModelData, persistentData);
    }

    @Override
    public String toString() {
        return getAsString();
    }
}

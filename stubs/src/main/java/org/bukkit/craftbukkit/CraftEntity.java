// Stand-in server (no Minecraft server can be had here): what every entity has (id, place, data, metadata).
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.SimplePersistentDataContainer;
import org.bukkit.plugin.Plugin;

/** As a command sender an entity other than a player hears nothing and may do nothing. */
public abstract class CraftEntity implements Entity {
    protected final CraftWorld world;
    private final UUID uniqueId;
    private final Location location;
    private final SimplePersistentDataContainer persistentData = new SimplePersistentDataContainer();
    private final Map<String, Map<Plugin, MetadataValue>> metadata = new LinkedHashMap<>();
    private boolean invulnerable;

    protected CraftEntity(CraftWorld world, UUID uniqueId, Location location) {
        this.world = world;
        this.uniqueId = uniqueId;
        this.location = location.clone();
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return persistentData;
    }

    @Override
    public void remove() {
        world.removeEntity(this);
    }

    @Override
    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    @Override
    public synchronized void setMetadata(String metadataKey, MetadataValue newMetadataValue) {
        metadata.computeIfAbsent(metadataKey, k -> new LinkedHashMap<>())
                .put(newMetadataValue.getOwningPlugin(), newMetadataValue);
    }

    @Override
    public synchronized List<MetadataValue> getMetadata(String metadataKey) {
        Map<Plugin, MetadataValue> values = metadata.get(metadataKey);
        return values == null ? new ArrayList<>() : new ArrayList<>(values.values());
    }

    @Override
    public synchronized void removeMetadata(String metadataKey, Plugin owningPlugin) {
        Map<Plugin, MetadataValue> values = metadata.get(metadataKey);
        if (values != null) {
            values.remove(owningPlugin);
            if (values.isEmpty()) {
                metadata.remove(metadataKey);
            }
        }
    }

    @Override
    public String getName() {
        // This stub gives the class name without "Craft". Bukkit gives the entity's custom name
        // when one is set, or else its type's name.
        return getClass().getSimpleName().replace("Craft", "");
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean isOp() {
        return false;
    }

    @Override
    public boolean hasPermission(String name) {
        // This stub always says false. Bukkit grants a registered permission whose default is true
        // even to an entity that is not an operator.
        return false;
    }
}

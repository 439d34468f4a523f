// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.metadata;

import java.util.List;
import org.bukkit.plugin.Plugin;

/** Holds metadata values by name, one per owning plug-in. */
public interface Metadatable {
    /** Replaces the value the same plug-in set under that name. */
    void setMetadata(String metadataKey, MetadataValue newMetadataValue);

    /** Every plug-in's value under that name; empty when none. */
    List<MetadataValue> getMetadata(String metadataKey);

    /** Removes the value that plug-in set under that name. */
    void removeMetadata(String metadataKey, Plugin owningPlugin);
}

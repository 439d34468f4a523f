// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/** A value a plug-in attached to something under a name (see {@link Metadatable}). */
public interface MetadataValue {
    Object value();

    /** The value as a long: a number's long value, else 0. */
    long asLong();

    Plugin getOwningPlugin();
}

// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.Metadatable;
import org.bukkit.persistence.PersistentDataContainer;

public interface Entity extends Metadatable, CommandSender {
    UUID getUniqueId();

    /** A fresh copy each call. */
    Location getLocation();

    PersistentDataContainer getPersistentDataContainer();

    /** Takes the entity out of its world. */
    void remove();

    boolean isInvulnerable();

    void setInvulnerable(boolean flag);
}

// Stand-in server (no Minecraft server can be had here): a player the server has known, online or not.
package org.bukkit.craftbukkit;

import java.util.UUID;
import org.bukkit.OfflinePlayer;

/** Only players who have joined become one, so hasPlayedBefore is always true. */
public record CraftOfflinePlayer(UUID uniqueId, String name) implements OfflinePlayer {
    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPlayedBefore() {
        return true;
    }
}

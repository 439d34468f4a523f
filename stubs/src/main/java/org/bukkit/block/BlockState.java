// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public interface BlockState {
    Location getLocation();

    Block getBlock();

    World getWorld();
}

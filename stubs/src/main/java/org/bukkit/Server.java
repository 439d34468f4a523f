// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    /** The server software's name. */
    String getName();

    /** Must hold the Minecraft version, e.g. "1.21.8-R0.1-SNAPSHOT (MC: 1.21.8)". */
    String getVersion();

    boolean getOnlineMode();

    Logger getLogger();

    Collection<? extends Player> getOnlinePlayers();

    /** Null when no such player is online. */
    Player getPlayer(UUID id);

    /** Null when no such player is online. */
    Player getPlayer(String name);

    /** Every player the server has known, online or not. */
    OfflinePlayer[] getOfflinePlayers();

    /** Null when the server has never known a player of that name. */
    OfflinePlayer getOfflinePlayerIfCached(String name);

    List<World> getWorlds();

    /** Null when no world of that name is loaded. */
    World getWorld(String name);

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    ServicesManager getServicesManager();

    /** Null when no plug-in declares a command of that name. */
    PluginCommand getPluginCommand(String name);

    Inventory createInventory(InventoryHolder owner, InventoryType type, String title);

    Inventory createInventory(InventoryHolder owner, int size, String title);

    Inventory createInventory(InventoryHolder owner, int size);
}

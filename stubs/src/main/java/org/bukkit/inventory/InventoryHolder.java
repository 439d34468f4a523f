// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}

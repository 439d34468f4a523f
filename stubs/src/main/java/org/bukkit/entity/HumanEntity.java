// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends Entity {
    PlayerInventory getInventory();

    /**
     * Fires InventoryOpenEvent first; when it is cancelled the inventory is not opened. Any
     * inventory open before is closed first.
     */
    void openInventory(Inventory inventory);

    /** Fires InventoryCloseEvent (while this entity is still among the viewers) for the open inventory, if any. */
    void closeInventory();
}

// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

/**
 * A chest block's state. Its inventory's holder is this chest, or a {@link org.bukkit.block.DoubleChest}
 * when two chests are joined.
 */
public interface Chest extends BlockState, InventoryHolder {
}

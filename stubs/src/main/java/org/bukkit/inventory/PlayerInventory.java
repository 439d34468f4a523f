// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    /** An AIR stack when the hand is empty. */
    ItemStack getItemInMainHand();

    /** Null empties the hand. */
    void setItemInMainHand(ItemStack item);
}

// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import org.bukkit.entity.HumanEntity;

public interface Inventory {
    /** Null for an inventory created without a holder. */
    InventoryHolder getHolder();

    int getSize();

    /** Null or an AIR stack empties the slot. */
    void setItem(int index, ItemStack item);

    /** One entry per slot, null where a slot is empty. */
    ItemStack[] getContents();

    /** Everyone who has this inventory open. */
    List<HumanEntity> getViewers();

    /** Stacks onto like items, then into empty slots; returns what did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}

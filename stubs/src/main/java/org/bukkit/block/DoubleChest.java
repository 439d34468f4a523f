// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** Two joined chests sharing one inventory, whose holder is this object. */
public class DoubleChest implements InventoryHolder {
    private final InventoryHolder leftSide;
    private final InventoryHolder rightSide;
    private Inventory inventory;

    /** The shared inventory is given afterwards with {@link #setInventory}, since its holder is this object. */
    public DoubleChest(InventoryHolder leftSide, InventoryHolder rightSide) {
        this.leftSide = leftSide;
        this.rightSide = rightSide;
    }

    public InventoryHolder getLeftSide() {
        return leftSide;
    }

    public InventoryHolder getRightSide() {
        return rightSide;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }
}

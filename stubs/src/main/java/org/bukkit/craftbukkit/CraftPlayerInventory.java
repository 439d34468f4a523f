// Stand-in server (no Minecraft server can be had here): a player's 36 slots, 0-8 being the hotbar.
package org.bukkit.craftbukkit;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class CraftPlayerInventory extends CraftInventory implements PlayerInventory {
    private int heldSlot;

    CraftPlayerInventory(CraftPlayer owner) {
        // Only the 36 storage slots; CraftBukkit's player inventory has 41, with armour and
        // off-hand.
        super(owner, 36, "Inventory");
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("A hotbar slot is 0 to 8: " + slot);
        }
        heldSlot = slot;
    }

    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(heldSlot, item);
    }
}

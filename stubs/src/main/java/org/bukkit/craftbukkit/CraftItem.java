// Stand-in server (no Minecraft server can be had here): a dropped item lying in the world.
package org.bukkit.craftbukkit;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public final class CraftItem extends CraftEntity {
    private final ItemStack item;

    CraftItem(CraftWorld world, Location location, ItemStack item) {
        super(world, UUID.randomUUID(), location);
        this.item = item.clone();
    }

    public ItemStack getItemStack() {
        return item;
    }

    @Override
    public String toString() {
        return "CraftItem{" + CraftInventory.describe(item) + "}";
    }
}

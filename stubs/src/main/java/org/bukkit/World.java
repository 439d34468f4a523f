// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit;

import java.util.Collection;
import java.util.function.Consumer;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    /** Drops the stack as an item entity at the location. */
    Entity dropItem(Location location, ItemStack item);

    /** Creates the entity, lets {@code function} set it up, then adds it to the world. */
    <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function);

    /** Entities within the given distances of the location along each axis. */
    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
}

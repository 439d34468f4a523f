// Stand-in server (no Minecraft server can be had here): the one world, a sparse map of blocks plus a list of entities.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;

/** Every block not set is AIR. Changes are made on the server thread. */
public final class CraftWorld implements World {
    private final String name;
    private final Map<Pos, Material> types = new ConcurrentHashMap<>();
    private final Map<Pos, CraftChest> chests = new ConcurrentHashMap<>();
    private final List<CraftEntity> entities = new CopyOnWriteArrayList<>();

    private record Pos(int x, int y, int z) {
    }

    CraftWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Where every player stands. */
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    @Override
    public CraftBlock getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    Material typeAt(int x, int y, int z) {
        return types.getOrDefault(new Pos(x, y, z), Material.AIR);
    }

    CraftChest chestAt(int x, int y, int z) {
        return chests.get(new Pos(x, y, z));
    }

    /**
     * A new CHEST joins a single chest beside it on the x or z axis (same y). A chest replaced by
     * anything else closes its viewers, splits from its partner and drops its own items.
     */
    void setType(int x, int y, int z, Material type) {
        Pos pos = new Pos(x, y, z);
        if (typeAt(x, y, z) == type) {
            return;
        }
        CraftChest removed = chests.remove(pos);
        if (removed != null) {
            removed.getInventory().getViewers().forEach(HumanEntity::closeInventory);
            removed.split();
            for (ItemStack item : removed.getBlockInventory().getContents()) {
                if (item != null) {
                    dropItem(new Location(this, x, y, z), item);
                }
            }
            removed.getBlockInventory().clear();
        }
        if (type == Material.AIR) {
            types.remove(pos);
        } else {
            types.put(pos, type);
        }
        if (type == Material.CHEST) {
            CraftChest chest = new CraftChest(getBlockAt(x, y, z));
            chests.put(pos, chest);
            for (int[] d : new int[][] {{-1, 0}, {1, 0}, {0, -1}, {0, 1}}) {
                CraftChest beside = chests.get(new Pos(x + d[0], y, z + d[1]));
                if (beside != null && beside.getPartner() == null) {
                    CraftChest.join(chest, beside);
                    break;
                }
            }
        }
    }

    @Override
    public CraftItem dropItem(Location location, ItemStack item) {
        CraftItem dropped = new CraftItem(this, location, item);
        entities.add(dropped);
        CraftServer.print("world", "dropped " + CraftInventory.describe(item) + " at " + CraftServer.coords(location));
        return dropped;
    }

    /** Only item frames can be spawned here. */
    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
        if (!clazz.isAssignableFrom(CraftItemFrame.class)) {
            throw new UnsupportedOperationException("This stand-in spawns only item frames, not " + clazz.getName());
        }
        T entity = clazz.cast(new CraftItemFrame(this, location));
        if (function != null) {
            function.accept(entity);
        }
        entities.add((CraftEntity) entity);
        CraftServer.print("world", "item frame at " + CraftServer.coords(location) + " (block "
                + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + ")");
        return entity;
    }

    /** Entities (not players) in the box of half-sizes x, y, z around the location. */
    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> found = new ArrayList<>();
        for (CraftEntity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                found.add(entity);
            }
        }
        return found;
    }

    /** Dropped items and item frames, in the order they came. */
    public List<CraftEntity> getEntities() {
        return new ArrayList<>(entities);
    }

    /** The item frame whose position lies in that block, or null. */
    public CraftItemFrame itemFrameAt(int x, int y, int z) {
        for (CraftEntity entity : entities) {
            Location at = entity.getLocation();
            if (entity instanceof CraftItemFrame && at.getBlockX() == x && at.getBlockY() == y && at.getBlockZ() == z) {
                return (CraftItemFrame) entity;
            }
        }
        return null;
    }

    void removeEntity(CraftEntity entity) {
        if (entities.remove(entity) && entity instanceof CraftItemFrame) {
            CraftServer.print("world", "item frame at " + CraftServer.coords(entity.getLocation()) + " removed");
        }
    }

    @Override
    public String toString() {
        return "CraftWorld{" + name + "}";
    }
}

// Stand-in server (no Minecraft server can be had here): a block position in a world, read through to the world.
package org.bukkit.craftbukkit;

import java.util.Objects;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

/** A position; type and state come from the world each time. Equal to another block at the same place. */
public final class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x;
    private final int y;
    private final int z;

    CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public CraftWorld getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /** A chest block's state is its {@link CraftChest}; any other block's a plain state. */
    @Override
    public BlockState getState() {
        CraftChest chest = world.chestAt(x, y, z);
        return chest != null ? chest : new CraftBlockState(this);
    }

    @Override
    public Material getType() {
        return world.typeAt(x, y, z);
    }

    /** See {@link CraftWorld#setType}: chests join and split, a removed chest drops its items. */
    @Override
    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CraftBlock)) {
            return false;
        }
        CraftBlock other = (CraftBlock) obj;
        return world == other.world && x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world.getName(), x, y, z);
    }

    @Override
    public String toString() {
        return "CraftBlock{" + getType() + " at " + x + "," + y + "," + z + "}";
    }
}

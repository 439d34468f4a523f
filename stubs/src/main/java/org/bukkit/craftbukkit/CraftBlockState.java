// Stand-in server (no Minecraft server can be had here): the state of a block that has nothing more to it.
package org.bukkit.craftbukkit;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

/** Equal to another state of the same block. */
public class CraftBlockState implements BlockState {
    protected final CraftBlock block;

    CraftBlockState(CraftBlock block) {
        this.block = block;
    }

    @Override
    public Location getLocation() {
        return block.getLocation();
    }

    @Override
    public Block getBlock() {
        return block;
    }

    @Override
    public World getWorld() {
        return block.getWorld();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CraftBlockState && getClass() == obj.getClass() && block.equals(((CraftBlockState) obj).block);
    }

    @Override
    public int hashCode() {
        return block.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + block.getX() + "," + block.getY() + "," + block.getZ() + "}";
    }
}

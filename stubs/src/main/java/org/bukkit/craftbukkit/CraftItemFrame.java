// Stand-in server (no Minecraft server can be had here): an item frame entity.
package org.bukkit.craftbukkit;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Rotation;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;

public final class CraftItemFrame extends CraftEntity implements ItemFrame {
    private BlockFace facing = BlockFace.SOUTH;
    private boolean visible = true;
    private boolean fixed;
    private ItemStack item;
    private Rotation rotation = Rotation.NONE;

    CraftItemFrame(CraftWorld world, Location location) {
        super(world, UUID.randomUUID(), location);
    }

    /**
     * The force flag is ignored and true is always returned, whereas CraftBukkit can refuse, with
     * false, a facing the frame cannot hang in unless forced.
     */
    @Override
    public boolean setFacingDirection(BlockFace face, boolean force) {
        facing = face;
        return true;
    }

    public BlockFace getFacing() {
        return facing;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Null when the frame is empty. */
    public ItemStack getItem() {
        return item;
    }

    @Override
    public void setItem(ItemStack item) {
        this.item = CraftInventory.empty(item) ? null : item.clone();
    }

    @Override
    public boolean isFixed() {
        return fixed;
    }

    @Override
    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    @Override
    public Rotation getRotation() {
        return rotation;
    }

    @Override
    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }
}

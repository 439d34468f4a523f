// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.entity;

import org.bukkit.Rotation;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;

public interface ItemFrame extends Entity {
    /** True when the frame now faces that way. */
    boolean setFacingDirection(BlockFace face, boolean force);

    boolean isVisible();

    void setVisible(boolean visible);

    void setItem(ItemStack item);

    boolean isFixed();

    void setFixed(boolean fixed);

    Rotation getRotation();

    void setRotation(Rotation rotation);
}

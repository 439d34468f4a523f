// Stand-in server (no Minecraft server can be had here): a chest block's state, alone or one half of a double chest.
package org.bukkit.craftbukkit;

import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Lives as long as the chest block (the world keeps it): its own 27 slots titled "Chest", or,
 * joined to a neighbour, the 54 slots of both halves (left first) held by a {@link DoubleChest}.
 */
public final class CraftChest extends CraftBlockState implements Chest {
    private final CraftInventory own = new CraftInventory(this, 27, "Chest");
    private CraftChest partner;
    private CraftInventory joined;

    CraftChest(CraftBlock block) {
        super(block);
    }

    @Override
    public Inventory getInventory() {
        return joined != null ? joined : own;
    }

    /** This half's own 27 slots. */
    public CraftInventory getBlockInventory() {
        return own;
    }

    /** The other half, null for a single chest. */
    public CraftChest getPartner() {
        return partner;
    }

    /** Joins two single chests; the one with the lower x (or z) is the left half. */
    static void join(CraftChest a, CraftChest b) {
        boolean aFirst = a.block.getX() < b.block.getX() || a.block.getZ() < b.block.getZ();
        CraftChest left = aFirst ? a : b;
        CraftChest right = aFirst ? b : a;
        DoubleChest holder = new DoubleChest(left, right);
        CraftInventory inventory = new Joined(holder, left.own, right.own);
        holder.setInventory(inventory);
        left.partner = right;
        right.partner = left;
        left.joined = inventory;
        right.joined = inventory;
    }

    /** Both halves become single chests again, each with its own items. */
    void split() {
        if (partner != null) {
            partner.partner = null;
            partner.joined = null;
        }
        partner = null;
        joined = null;
    }

    /** A double chest's slots: the left half's 27, then the right half's. */
    private static final class Joined extends CraftInventory {
        private final CraftInventory left;
        private final CraftInventory right;

        Joined(DoubleChest holder, CraftInventory left, CraftInventory right) {
            super(holder, left.getSize() + right.getSize(), "Large Chest");
            this.left = left;
            this.right = right;
        }

        @Override
        public ItemStack getItem(int index) {
            return index < left.getSize() ? left.getItem(index) : right.getItem(index - left.getSize());
        }

        @Override
        public void setItem(int index, ItemStack item) {
            if (index < left.getSize()) {
                left.setItem(index, item);
            } else {
                right.setItem(index - left.getSize(), item);
            }
        }
    }
}

// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.inventory;

import java.io.Serializable;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SimpleItemMeta;

/** A stack of items: material, amount and meta, held as plain data (Java-serializable). */
public class ItemStack implements Cloneable, Serializable {
    private static final long serialVersionUID = 1L;

    private final Material type;
    private int amount;
    /** Null while the stack carries no meta data. */
    private SimpleItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = Objects.requireNonNull(type, "type");
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the meta, to change and give back with {@link #setItemMeta}; null for AIR. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta == null ? new SimpleItemMeta() : meta.clone();
    }

    /**
     * Stores a copy of the meta (one from {@link #getItemMeta}); null clears it. False (nothing
     * stored) for AIR.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) {
            meta = null;
            return true;
        }
        if (!(itemMeta instanceof SimpleItemMeta)) {
            throw new IllegalArgumentException("Not a meta from getItemMeta: " + itemMeta.getClass().getName());
        }
        if (type == Material.AIR) {
            return false;
        }
        SimpleItemMeta copy = ((SimpleItemMeta) itemMeta).clone();
        meta = copy.isEmpty() ? null : copy;
        return true;
    }

    /** Same material and meta; the amount is not compared. */
    public boolean isSimilar(ItemStack other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        return type == other.type && Objects.equals(meta, other.meta);
    }

    /** A copy with its own meta. */
    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemStack)) {
            return false;
        }
        ItemStack other = (ItemStack) obj;
        return amount == other.amount && isSimilar(other);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta.getAsString()) + "}";
    }
}

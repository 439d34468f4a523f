// Stand-in server (no Minecraft server can be had here): an inventory as an array of slots.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Slots hold copies of what is put in; getItem gives the stored stack itself, so changing it
 * changes the slot (as a server's item mirror does). Stacks hold at most 64.
 */
public class CraftInventory implements Inventory {
    /**
     * Every material stacks to 64 in this stub. Bukkit uses the item type's own maximum (1 for
     * tools, 16 for ender pearls), capped by the inventory's maximum stack size.
     */
    static final int MAX_STACK = 64;

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;
    private final List<HumanEntity> viewers = new CopyOnWriteArrayList<>();

    public CraftInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    /** The stack in the slot, null when empty. */
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = empty(item) ? null : item.clone();
    }

    static boolean empty(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[getSize()];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = getItem(i);
        }
        return contents;
    }

    public void setContents(ItemStack[] contents) {
        // This stub ignores entries past the last slot. Bukkit throws IllegalArgumentException
        // when the array is longer than the inventory.
        for (int i = 0; i < getSize(); i++) {
            setItem(i, i < contents.length ? contents[i] : null);
        }
    }

    /** A copy: closing a viewer while going through it is safe. */
    @Override
    public List<HumanEntity> getViewers() {
        return new ArrayList<>(viewers);
    }

    void addViewer(HumanEntity viewer) {
        viewers.add(viewer);
    }

    void removeViewer(HumanEntity viewer) {
        viewers.remove(viewer);
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack stack = stacks[i];
            if (empty(stack)) {
                continue;
            }
            int remaining = stack.getAmount();
            for (int slot = 0; slot < getSize() && remaining > 0; slot++) {
                ItemStack here = getItem(slot);
                if (here != null && here.isSimilar(stack) && here.getAmount() < MAX_STACK) {
                    int add = Math.min(remaining, MAX_STACK - here.getAmount());
                    here.setAmount(here.getAmount() + add);
                    remaining -= add;
                }
            }
            for (int slot = 0; slot < getSize() && remaining > 0; slot++) {
                if (getItem(slot) == null) {
                    ItemStack put = stack.clone();
                    put.setAmount(Math.min(remaining, MAX_STACK));
                    setItem(slot, put);
                    remaining -= put.getAmount();
                }
            }
            if (remaining > 0) {
                ItemStack rest = stack.clone();
                rest.setAmount(remaining);
                leftOver.put(i, rest);
            }
        }
        return leftOver;
    }

    public void clear() {
        for (int i = 0; i < getSize(); i++) {
            setItem(i, null);
        }
    }

    public boolean isEmpty() {
        for (int i = 0; i < getSize(); i++) {
            if (getItem(i) != null) {
                return false;
            }
        }
        return true;
    }

    /** The first slot holding that material, -1 when none does. */
    public int first(Material material) {
        for (int i = 0; i < getSize(); i++) {
            if (getItem(i) != null && getItem(i).getType() == material) {
                return i;
            }
        }
        return -1;
    }

    /** {@code MATERIAL xN "name" [lore | lore]}, colour codes stripped. */
    public static String describe(ItemStack item) {
        StringBuilder out = new StringBuilder(item.getType() + " x" + item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasDisplayName()) {
            out.append(" \"").append(ChatColor.stripColor(meta.getDisplayName())).append('"');
        }
        if (meta != null && meta.hasLore()) {
            out.append(" [").append(ChatColor.stripColor(String.join(" | ", meta.getLore()))).append(']');
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return "CraftInventory{\"" + title + "\", " + getSize() + " slots}";
    }
}

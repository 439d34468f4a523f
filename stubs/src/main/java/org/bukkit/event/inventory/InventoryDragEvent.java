// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.event.inventory;

import java.util.Set;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;

/** Items dragged across slots of an open view (raw slots as in InventoryClickEvent); cancelling undoes it. */
public class InventoryDragEvent extends InventoryEvent implements Cancellable {
    private final HumanEntity whoClicked;
    private final Set<Integer> rawSlots;
    private boolean cancelled;

    public InventoryDragEvent(HumanEntity whoClicked, Inventory inventory, Set<Integer> rawSlots) {
        super(inventory);
        this.whoClicked = whoClicked;
        this.rawSlots = rawSlots;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Set<Integer> getRawSlots() {
        return rawSlots;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}

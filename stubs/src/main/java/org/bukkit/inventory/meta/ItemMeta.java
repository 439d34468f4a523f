// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();

    /** Empty when none is set. */
    String getDisplayName();

    /** Null removes it. */
    void setDisplayName(String name);

    boolean hasLore();

    /** A copy of the lines; null when none are set. */
    List<String> getLore();

    /** Null removes it. */
    void setLore(List<String> lore);

    boolean hasCustomModelData();

    /** Fails when none is set. */
    int getCustomModelData();

    /** Null removes it. */
    void setCustomModelData(Integer data);

    /** Kept with the item: survives setItemMeta, clone and serialization. */
    PersistentDataContainer getPersistentDataContainer();

    /** The meta as readable JSON text: an object of item components, "{}" when empty. */
    String getAsString();

    ItemMeta clone();
}

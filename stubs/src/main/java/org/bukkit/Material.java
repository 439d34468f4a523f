// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit;

public enum Material {
    AIR,
    BLACK_STAINED_GLASS_PANE,
    BOOK,
    CHEST,
    ENDER_CHEST,
    GREEN_WOOL,
    ITEM_FRAME,
    RED_WOOL,
    TRIPWIRE_HOOK,
}

// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.CraftPluginManager;

public final class HandlerList {
    private HandlerList() {
    }

    /** Drops every handler registered with this listener, for all events. */
    public static void unregisterAll(Listener listener) {
        ((CraftPluginManager) Bukkit.getPluginManager()).unregisterAll(listener);
    }
}

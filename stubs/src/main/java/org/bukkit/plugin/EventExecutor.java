// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

/** Delivers an event to a listener registered with PluginManager.registerEvent. */
public interface EventExecutor {
    void execute(Listener listener, Event event);
}

// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers every {@link org.bukkit.event.EventHandler} method of the listener, whatever its visibility. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Same as the six-argument form with ignoreCancelled false. */
    void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin);

    /** The executor gets events of that class and its subclasses. */
    void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin, boolean ignoreCancelled);

    /** Hands the event to every matching handler, by priority, on the calling thread. */
    void callEvent(Event event);

    /** Null when no plug-in has that name. */
    Plugin getPlugin(String name);

    boolean isPluginEnabled(String name);
}

// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.event;

/** Marks a class whose {@link EventHandler} methods (any visibility, one Event parameter) receive events. */
public interface Listener {
}

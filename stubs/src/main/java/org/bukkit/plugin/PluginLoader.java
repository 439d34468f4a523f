// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.plugin;

/** What loaded a plug-in; the plug-ins only pass it around, so it declares nothing. */
public interface PluginLoader {
}

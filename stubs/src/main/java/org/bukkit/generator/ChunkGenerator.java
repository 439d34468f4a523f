// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.generator;

/** Only named by Plugin.getDefaultWorldGenerator; the plug-ins supply none. */
public abstract class ChunkGenerator {
}

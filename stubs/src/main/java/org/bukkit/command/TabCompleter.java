// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    /** Suggestions for the last argument, or null to let the server suggest. */
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}

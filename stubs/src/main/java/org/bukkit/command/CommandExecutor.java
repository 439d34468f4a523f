// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.command;

public interface CommandExecutor {
    /** True when the command was used correctly. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

// Stand-in for the Vault API (no Minecraft server can be had here): only what the plug-ins call.
package net.milkbowl.vault.permission;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** Vault's permission service, which a permissions plug-in registers with the ServicesManager. */
public abstract class Permission {
    public abstract boolean isEnabled();

    public boolean has(CommandSender sender, String permission) {
        return sender.hasPermission(permission);
    }

    public boolean has(Player player, String permission) {
        return player.hasPermission(permission);
    }
}

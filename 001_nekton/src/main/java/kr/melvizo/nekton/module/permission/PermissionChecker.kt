/*
 * Puts permission checks for players and command senders behind one interface whose default
 * methods call hasPermission; callers obtain an instance through create.
 */
package kr.melvizo.nekton.module.permission

import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

interface PermissionChecker {
    fun has(player: Player, permission: String): Boolean = player.hasPermission(permission)
    fun has(sender: CommandSender, permission: String): Boolean = sender.hasPermission(permission)

    companion object {
        // An anonymous object that keeps both default methods unchanged.
        val DEFAULT: PermissionChecker = object : PermissionChecker {}

        // Uses Vault when it is enabled, otherwise Bukkit's own permission checks
        fun create(): PermissionChecker {
            return if (!VaultDetector.isVaultAvailable()) DEFAULT else VaultPermissionChecker()
        }
    }
}

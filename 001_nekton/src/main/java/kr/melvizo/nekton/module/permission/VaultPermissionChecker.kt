/*
 * Answers permission checks through the Vault Permission provider registered with Bukkit's
 * services manager, looking that provider up again on every call.
 */
package kr.melvizo.nekton.module.permission

import net.milkbowl.vault.permission.Permission
import org.bukkit.Bukkit
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class VaultPermissionChecker: PermissionChecker {

    private val serviceManager = Bukkit.getServicesManager()

    override fun has(player: Player, permission: String): Boolean {
        return service().has(player, permission)
    }

    override fun has(sender: CommandSender, permission: String): Boolean {
        return service().has(sender, permission)
    }

    /**
     * Because the lookup runs per call, a provider registered after this checker was built is
     * still found. It throws IllegalStateException when no provider is registered or the provider
     * reports itself disabled, rather than falling back to Bukkit's own checks.
     */
    private fun service(): Permission {
        val service = serviceManager.getRegistration(Permission::class.java)?.provider
            ?: throw IllegalStateException("vault Permission hook failed.")
        if (!service.isEnabled) {
            throw IllegalStateException("vault Permission service is disabled.")
        }
        return service
    }
}

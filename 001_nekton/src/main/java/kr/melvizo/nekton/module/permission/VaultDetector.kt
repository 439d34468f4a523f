/*
 * Reports whether a plugin named Vault is currently enabled in Bukkit's plugin manager.
 */
package kr.melvizo.nekton.module.permission

import org.bukkit.Bukkit

internal object VaultDetector {
    fun isVaultAvailable(): Boolean {
        return Bukkit.getPluginManager().isPluginEnabled("Vault")
    }
}

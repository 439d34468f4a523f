package kr.melvizo.nekton.module.core.bukkit.player

import java.util.concurrent.CompletableFuture
import org.bukkit.Bukkit
import org.bukkit.OfflinePlayer

/**
 * Looks the name up among the players the server knows, off the server thread; null when none
 * has that name.
 */
fun queryOfflinePlayerAsync(name: String): CompletableFuture<OfflinePlayer?> = CompletableFuture.supplyAsync {
    Bukkit.getOfflinePlayers().firstOrNull { it.name.equals(name, ignoreCase = true) }
}

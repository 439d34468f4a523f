/*
 * Loads player data ahead of use. When the manager is built and whenever a player joins, a
 * background task prefetches that player's user record and then each container id listed in it.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import kr.melvizo.nekton.module.core.bukkit.scheduler.TaskScheduler
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.plugin.java.JavaPlugin

class PrefetchManager(
    plugin: JavaPlugin,
    private val users: UserRepository,
    private val containers: ContainerCache,
) : Listener {
    private val scheduler = TaskScheduler.scheduler(plugin)

    init {
        plugin.server.pluginManager.registerEvents(this, plugin)
        // Covers players who were already online before this listener existed, such as when the
        // plugin enables while players are on the server.
        plugin.server.onlinePlayers.forEach { prefetchFor(it) }
    }

    /**
     * MONITOR priority runs this after the other handlers of the join event.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    private fun onJoin(e: PlayerJoinEvent) {
        prefetchFor(e.player)
    }

    private fun prefetchFor(player: Player) {
        scheduler.async {
            // A player with no user record gets no container prefetch.
            val user = users.prefetch(player.uniqueId) ?: return@async
            user.containers.forEach {
                containers.prefetch(it)
            }
        }
    }
}

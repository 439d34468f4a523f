/*
 * Calls onEvent with the player's UUID when a player dies, quits or respawns, so dialog state can
 * be closed. Each event class gets a LOW-priority handler.
 */
package kr.melvizo.nekton.module.dialog3

import java.util.UUID
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityEvent
import org.bukkit.event.entity.PlayerDeathEvent
import org.bukkit.event.player.PlayerEvent
import org.bukkit.event.player.PlayerQuitEvent
import org.bukkit.event.player.PlayerRespawnEvent
import org.bukkit.plugin.java.JavaPlugin

private fun debug(s: () -> Any?) {
    // Debug output is disabled.
}

fun registerDialogCloseListener(plugin: JavaPlugin, onEvent: (UUID) -> Unit) {
    val entityEvents = listOf(
        PlayerDeathEvent::class.java
    )

    val playerEvents = listOf(
        PlayerQuitEvent::class.java, PlayerRespawnEvent::class.java
    )

    // One empty listener serves only as the registration owner for all handlers.
    val listener = object : Listener {}
    val manager = plugin.server.pluginManager

    for (eventClass in entityEvents) {
        manager.registerEvent(
            eventClass,
            listener,
            EventPriority.LOW,
            { _, event ->
                event as EntityEvent
                // The cast holds because PlayerDeathEvent is an EntityEvent, and its entity is the
                // dying player.
                onEvent(event.entity.uniqueId)
            },
            plugin
        )
    }

    for (eventClass in playerEvents) {
        manager.registerEvent(
            eventClass,
            listener,
            EventPriority.LOW,
            { _, event ->
                event as PlayerEvent
                // Quit and respawn events are both PlayerEvent subclasses, so the cast holds.
                onEvent(event.player.uniqueId)
            },
            plugin
        )
    }
}

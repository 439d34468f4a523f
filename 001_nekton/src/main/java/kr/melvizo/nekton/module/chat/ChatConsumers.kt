/*
 * Holds one pending chat callback per player UUID and gives it that player's next chat event, then
 * drops it. The constructor registers one listener at the given priority that sends every
 * AsyncPlayerChatEvent to onChat; close() empties the cache and unregisters that listener.
 */
package kr.melvizo.nekton.module.chat

import com.google.common.cache.CacheBuilder
import java.io.Closeable
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.bukkit.entity.Player
import org.bukkit.event.EventPriority
import org.bukkit.event.HandlerList
import org.bukkit.event.Listener
import org.bukkit.event.player.AsyncPlayerChatEvent
import org.bukkit.plugin.java.JavaPlugin

class ChatConsumers(plugin: JavaPlugin, priority: EventPriority) : Closeable {
    /**
     * At most 5000 pending handlers are kept; beyond that the cache evicts entries. A handler
     * expires 5 minutes after it was last touched.
     */
    private var consumers = CacheBuilder.newBuilder()
        .maximumSize(5000)
        .expireAfterAccess(5, TimeUnit.MINUTES)
        .build<UUID, (AsyncPlayerChatEvent) -> Unit>()

    /**
     * Empty marker whose instance identifies this object's registration, so
     * HandlerList.unregisterAll in close removes just the registration made here.
     */
    private class ChatListener : Listener

    private val listener = ChatListener()

    init {
        // No ignoreCancelled argument is passed, so cancelled chat events still reach onChat.
        plugin.server.pluginManager.registerEvent(
            AsyncPlayerChatEvent::class.java, listener, priority,
            { _, event -> onChat(event as AsyncPlayerChatEvent) }, plugin
        )
    }

    fun register(playerId: UUID, chatConsumer: (AsyncPlayerChatEvent) -> Unit) {
        // A second registration for the same UUID replaces the earlier callback.
        consumers.put(playerId, chatConsumer)
    }

    fun register(player: Player, chatConsumer: (AsyncPlayerChatEvent) -> Unit) {
        register(player.uniqueId, chatConsumer)
    }

    fun remove(playerId: UUID) {
        consumers.invalidate(playerId)
    }


    private fun onChat(e: AsyncPlayerChatEvent) {
        val uuid = e.player.uniqueId
        val consumer = consumers.getIfPresent(uuid) ?: return
        // The entry is invalidated before the callback runs, so a callback that registers a new
        // one for the same player keeps it for the following message.
        consumers.invalidate(uuid)
        consumer(e)
    }

    override fun close() {
        consumers.invalidateAll()
        HandlerList.unregisterAll(listener)
    }

}

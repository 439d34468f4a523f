/*
 * Applies the same per-player, one-shot callback idea to any PlayerEvent subtype. A listener
 * registered for eventClass sends each event to consume, which looks up the event's player UUID in
 * a Guava cache, then removes and runs the callback it finds. Unlike the chat version, entries
 * have no time expiry: they leave only when consumed, removed, evicted past 5000 entries, or
 * cleared by close().
 */
package kr.melvizo.nekton.module.chat

import com.google.common.cache.CacheBuilder
import java.io.Closeable
import java.util.UUID
import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.bukkit.event.HandlerList
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerEvent
import org.bukkit.plugin.java.JavaPlugin

/**
 * 이벤트가 발생한 플레이어에 따라 분기하는 클로저 컨슈머들
 */
class PlayerEventConsumers<T : PlayerEvent>(
    eventClass: Class<T>,
    plugin: JavaPlugin,
    priority: EventPriority = EventPriority.NORMAL,
    ignoreCancelledEvents: Boolean = true,
) : Closeable {
    /** 플레이어의 UUID를 키로 가지는 컨슈머 */
    private var consumers =
        CacheBuilder.newBuilder().maximumSize(5000).build<UUID, (T) -> Unit>()

    private class ConsumerListener : Listener

    private val listener = ConsumerListener()

    init {
        // With ignoreCancelledEvents true, the default, cancelled events are not delivered, so a
        // pending callback waits for an uncancelled event.
        plugin.server.pluginManager.registerEvent(eventClass,
            listener,
            priority,
            { _, event -> consume(event) },
            plugin,
            ignoreCancelledEvents)
    }

    /** 플레이어의 [playerId]를 이용해 이벤트를 추적하고 처리하는 클로저를 등록 */
    fun register(playerId: UUID, consumer: (T) -> Unit) {
        consumers.put(playerId, consumer)
    }

    /** [player]를 이용해 이벤트를 추적하고 처리하는 클로저를 등록 */
    fun register(player: Player, consumer: (T) -> Unit) {
        register(player.uniqueId, consumer)
    }

    /** 플레이어의 [playerId]의 추적과 처리를 취소 */
    fun remove(playerId: UUID) {
        consumers.invalidate(playerId)
    }

    override fun close() {
        consumers.invalidateAll()
        HandlerList.unregisterAll(listener)
    }

    private fun consume(e: Event) {
        val player = (e as PlayerEvent).player
        val uuid = player.uniqueId

        val consumer = consumers.getIfPresent(uuid) ?: return
        // Removed before the call so the callback can register a replacement for the same player
        // without it being wiped.
        consumers.invalidate(uuid)

        consumer(e as T)
    }

    companion object {
        /**
         * Reified form that takes the event class from T, e.g. create<PlayerMoveEvent>(plugin).
         */
        inline fun <reified T : PlayerEvent> create(
            plugin: JavaPlugin,
            priority: EventPriority = EventPriority.NORMAL,
            ignoreCancelledEvents: Boolean = true,
        ) = PlayerEventConsumers(T::class.java, plugin, priority, ignoreCancelledEvents)
    }

}

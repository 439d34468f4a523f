/*
 * Keeps one-shot callbacks for custom click events, each under a random UUID with an expiry time.
 * createKey stores a watcher in a concurrent map shared by the server's event handling and an
 * async cleanup task, and formatKey turns its UUID into the "namespace:uuid" id that the click
 * must carry. When a click arrives, the listener checks the namespace, parses the UUID, removes
 * the matching watcher and runs its action if it has not expired. close clears the map and
 * unregisters the listener, and createKey throws after that.
 */
package kr.melvizo.nekton.module.dialog2

import kr.melvizo.nekton.module.core.bukkit.scheduler.TaskScheduler
import org.bukkit.NamespacedKey
import org.bukkit.event.EventHandler
import org.bukkit.event.HandlerList
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerCustomClickEvent
import org.bukkit.plugin.java.JavaPlugin
import java.io.Closeable
import java.time.LocalDateTime
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ClickKeyRegistry(val plugin: JavaPlugin, cleanupInterval: Long = 1200L) : Closeable {
    private var closed = false
    /**
     * Only the key part of this NamespacedKey is kept, which is "default". It serves as the
     * namespace of every formatted id and is checked against incoming click ids.
     */
    private val key = NamespacedKey(plugin, "default").key
    private val watchers = ConcurrentHashMap<UUID, Watcher>()
    private val listener = ClickListener()

    init {
        val pluginManager = plugin.server.pluginManager
        pluginManager.registerEvents(listener, plugin)
    }

    init {
        val scheduler = TaskScheduler.scheduler(plugin)
        // Drops expired watchers every interval and re-arms itself until closed or the plugin is disabled
        fun schedule() {
            scheduler.async(cleanupInterval) {
                if (!closed && plugin.isEnabled) {
                    cleanup()
                    schedule()
                }
            }
        }
        schedule()
    }

    fun createKey(
        expire: LocalDateTime = LocalDateTime.now().plusMinutes(5),
        action: (PlayerCustomClickEvent) -> Unit
    ): UUID {
        // Keys created after close would never fire, because the listener is already unregistered.
        if (closed)
            throw IllegalStateException()
        val uuid = UUID.randomUUID()
        val watcher = Watcher(expire, action)
        watchers[uuid] = watcher
        return uuid
    }

    /**
     * For example, this gives "default:<uuid>", which handle later splits back into namespace and
     * UUID.
     */
    fun formatKey(key: UUID) = "${this.key}:$key"

    private data class Watcher(
        val expire: LocalDateTime,
        val action: (PlayerCustomClickEvent) -> Unit
    ) {
        fun expired(): Boolean {
            val now = LocalDateTime.now()
            // The expiry is inclusive, so a watcher whose time equals now already counts as
            // expired.
            return expire <= now
        }
    }

    override fun close() {
        if (closed)
            return
        closed = true
        watchers.clear()
        HandlerList.unregisterAll(listener)
    }

    private fun cleanup() {
        // The expired keys are collected into a snapshot first and then removed one by one.
        val keys = watchers.filterValues { it.expired() }.keys
        for (key in keys) {
            watchers.remove(key)
        }
    }

    private inner class ClickListener : Listener {

        @EventHandler
        private fun handle(e: PlayerCustomClickEvent) {
            val id = e.id
            if (id.namespace != key)
                return
            if (closed || !plugin.isEnabled)
                return
            // An id in this namespace whose key is not a valid UUID is ignored.
            val uuid = runCatching { UUID.fromString(id.key) }.getOrNull() ?: return
            // Removing before running makes each key fire at most once, even on repeated clicks. An
            // expired key runs nothing, even before the cleanup drops it.
            val watcher = watchers.remove(uuid)?.takeUnless { it.expired() } ?: return
            watcher.action(e)
        }
    }
}

/*
 * Routes custom click events back to Kotlin lambdas. add stores a callback under the player's UUID
 * and returns a key of the form namespace:64-hex-chars. onReceive, hooked up in init, filters by
 * namespace, decodes the UUID pair and runs the matching callback on the executor. Callbacks stay
 * until remove invalidates the player or the cache evicts the entry.
 */
package kr.melvizo.nekton.module.dialog3

import com.google.common.cache.CacheBuilder
import com.google.gson.JsonElement
import java.util.UUID
import java.util.concurrent.Executor
import kr.melvizo.nekton.module.feature.chat.CustomClickEventListener
import kr.melvizo.nekton.module.feature.chat.PlayerCustomClickEvent
import org.bukkit.NamespacedKey
import org.bukkit.entity.Player
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin

class DialogCallbackRegistry(plugin: JavaPlugin, private val executor: Executor) : Listener {
    /**
     * At most 5000 players' maps are kept, and eviction drops all of a player's callbacks at once.
     */
    private var callbacks = CacheBuilder.newBuilder()
        .maximumSize(5000)
        .build<UUID, CallbackMap>()
    private var namespace = NamespacedKey(plugin, "def").namespace

    init {
        CustomClickEventListener.registerListener(plugin) {
            onReceive(it)
        }
    }

    fun add(playerId: UUID, callback: (JsonElement) -> Unit): String {
        val callbackId = UUID.randomUUID()
        val nsKey = UuidPairCodec.encode(Pair(playerId, callbackId))
        val key = "$namespace:$nsKey"
        callbacks.get(playerId) {
            CallbackMap()
        }.callbacks[callbackId] = callback

        return key
    }

    fun add(player: Player, callback: (JsonElement) -> Unit): String {
        return add(player.uniqueId, callback)
    }

    fun remove(player: Player) {
        callbacks.invalidate(player.uniqueId)
    }

    fun remove(playerId: UUID) {
        callbacks.invalidate(playerId)
    }

    private fun onReceive(e: PlayerCustomClickEvent) {
        // Keys from other namespaces, and any that fail to decode, are ignored silently.
        if (e.id.namespace != namespace) return

        val key = e.id.key

        val (playerId, callbackId) = runCatching { UuidPairCodec.decode(key) }.getOrNull() ?: return
        val callback = callbacks.getIfPresent(playerId)?.callbacks?.get(callbackId) ?: return

        executor.execute {
            // A click with no payload runs nothing.
            val payload = e.payload ?: return@execute
            callback(payload)
        }
    }
}

/*
 * Bridges Paper's custom click event to the module's own event type. registerListener wraps the
 * given callback in a Bukkit Listener and registers it for the plugin. For each fired event, the
 * identifier is rebuilt as a NamespacedKey and the tag, if present, is parsed as JSON before the
 * callback runs.
 */
package kr.melvizo.nekton.module.nms.bukkit.v1_21_7p.feature.chat

import com.google.gson.JsonParser

import io.papermc.paper.event.player.PlayerCustomClickEvent

import kr.melvizo.nekton.module.feature.chat.CustomClickEventListener
import kr.melvizo.nekton.module.feature.chat.PlayerCustomClickEvent as PlayerCustomClickEvent2

import org.bukkit.NamespacedKey
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin

class PlayerCustomClickEventListenerFeatureImpl : CustomClickEventListener {
    override fun registerListener(plugin: JavaPlugin, listener: (PlayerCustomClickEvent2) -> Unit) {
        plugin.server.pluginManager.registerEvents(CustomClickListener(listener), plugin)
    }

    private inner class CustomClickListener(
        private val listener: (PlayerCustomClickEvent2) -> Unit
    ) : Listener {
        @EventHandler
        private fun handle(e: PlayerCustomClickEvent) {
            val id = NamespacedKey(e.identifier.namespace(), e.identifier.value())
            // With no tag the payload is null; otherwise the tag's string form goes to Gson, which
            // throws on text it cannot parse as JSON.
            val payload = e.tag?.let { JsonParser.parseString(it.toString()) }
            listener.invoke(PlayerCustomClickEvent2(payload, id))
        }
    }
}

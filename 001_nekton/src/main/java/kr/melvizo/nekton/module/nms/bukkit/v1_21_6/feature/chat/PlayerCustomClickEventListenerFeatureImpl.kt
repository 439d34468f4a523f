/*
 * Registers a Bukkit custom click listener that converts each event into the module's own click
 * event type and passes it to a callback.
 */
package kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature.chat

import kr.melvizo.nekton.module.feature.chat.CustomClickEventListener
import kr.melvizo.nekton.module.feature.chat.PlayerCustomClickEvent as PlayerCustomClickEvent2

import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerCustomClickEvent
import org.bukkit.plugin.java.JavaPlugin

class PlayerCustomClickEventListenerFeatureImpl : CustomClickEventListener {
    override fun registerListener(plugin: JavaPlugin, listener: (PlayerCustomClickEvent2) -> Unit) {
        plugin.server.pluginManager.registerEvent(
            PlayerCustomClickEvent::class.java,
            object : Listener {},
            EventPriority.NORMAL,
            { _, event ->
                event as PlayerCustomClickEvent
                listener(PlayerCustomClickEvent2(event.data, event.id))
            },
            plugin,
        )
    }
}

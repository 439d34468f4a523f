package kr.melvizo.nekton.module.nms.bukkit.v1_21_7p.feature.chat

import com.google.gson.JsonParser
import io.papermc.paper.event.player.PlayerCustomClickEvent
import kr.melvizo.nekton.module.a.b.a.a_2
import kr.melvizo.nekton.module.a.b.a.b
import org.bukkit.NamespacedKey
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin

internal class PlayerCustomClickEventListenerFeatureImpl : b {
	override fun registerListener(plugin: JavaPlugin, listener: (a_2) -> Unit) {

		plugin.server.pluginManager.registerEvents(object : Listener {
			@EventHandler
			private fun handle(e: PlayerCustomClickEvent) {
				// Rebuilt as a NamespacedKey from the same namespace and value.
				val id = NamespacedKey(e.identifier.namespace(), e.identifier.value())
				// A null tag yields null data. Otherwise the tag's string form is parsed as JSON,
				// and a parse failure throws out of the handler.
				listener(a_2(
					e.tag?.toString()?.let { JsonParser.parseString(it) },
					id,
				))
			}
		}, plugin)

	}
}

package kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature.chat

import kr.melvizo.nekton.module.a.b.a.a_2
import kr.melvizo.nekton.module.a.b.a.b
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerCustomClickEvent
import org.bukkit.plugin.java.JavaPlugin

internal class PlayerCustomClickEventListenerFeatureImpl : b {
	override fun registerListener(plugin: JavaPlugin, listener: (a_2) -> Unit) {

		// The empty Listener only serves as the registration owner. The executor receives a plain
		// Event, hence the cast below.
		plugin.server.pluginManager.registerEvent(
			/* event = */ PlayerCustomClickEvent::class.java,
			/* listener = */ object : Listener {},
			/* priority = */ EventPriority.NORMAL,
			/* executor = */ { l, e ->
				e as PlayerCustomClickEvent
				val event = a_2(e.data, e.id)
				listener(event)
			},
			/* plugin = */ plugin,
		)

	}
}

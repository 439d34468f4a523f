/*
 * Runs the handlers registered through handlerList in registration order, once. Later
 * notifyDisable calls return early. A failing handler's exception is printed, and the remaining
 * handlers still run.
 */
package kr.melvizo.nekton.simplecontainer

import org.bukkit.plugin.java.JavaPlugin
import java.util.concurrent.atomic.AtomicBoolean

class PluginDisableWatcher(private val plugin: JavaPlugin) {
	private val list = mutableListOf<() -> Unit>()
	private val notified = AtomicBoolean(false)
	val handlerList = PluginDisableHandlerList(this.list)
	
	
	fun notifyDisable() {
		if (this.notified.compareAndExchange(false, true)) return

        this.list.forEach { handler ->
			runCatching { handler() }.onFailure { it.printStackTrace() }
        }
	}
}

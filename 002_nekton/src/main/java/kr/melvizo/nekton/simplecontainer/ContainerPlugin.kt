/*
 * Sets up and tears down the container's Koin graph. onEnable runs a version check and metrics,
 * then starts Koin with one module that exposes the host JavaPlugin and the shared disable handler
 * list and includes the application, infrastructure and presentation layers.
 */
package kr.melvizo.nekton.simplecontainer

import kr.melvizo.nekton.module.common.util.metrics.PluginMetrics
import kr.melvizo.nekton.module.common.util.version.VersionChecker
import kr.melvizo.nekton.simplecontainer.application.ApplicationLayer
import kr.melvizo.nekton.simplecontainer.infrastructure.InfrastructureLayer
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.PresentationLayer
import org.bukkit.plugin.java.JavaPlugin
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.dsl.module

class ContainerPlugin(plugin: JavaPlugin) : IsolatedPlugin(plugin) {
	
	private var app: KoinApplication? = null
	private val disableWatcher = PluginDisableWatcher(plugin)
	
	override fun onEnable() {
		VersionChecker().check(this.plugin, "SimpleContainers")
		PluginMetrics(this.plugin, 27510)
		
		val module = module {
			single<JavaPlugin> { plugin }
			
			single<PluginDisableHandlerList> { disableWatcher.handlerList }
			
			includes(ApplicationLayer)
			includes(
                InfrastructureLayer(disableWatcher.handlerList),
				PresentationLayer,
			)
		}
		this.app = startKoin { modules(module) }
	}
	
	override fun onDisable() {
		// Disable handlers run before Koin closes, so anything they touch is still open.
		this.disableWatcher.notifyDisable()
		
		// Null if onEnable never reached startKoin; then there is nothing to close.
		this.app?.close()
	}
	
}

/*
 * Drives an IsolatedPlugin's lifecycle through untyped messages. A JavaPlugin builds the instance
 * with the constructor function and enables it. The string "onDisable" disables it at most once,
 * and any other input throws.
 */
package kr.melvizo.nekton.simplecontainer

import org.bukkit.plugin.java.JavaPlugin
import unnamed.NoObfuscate
import java.util.function.Consumer

/**
 * JavaPlugin을 받으면 플러그인을 생성해 활성화하고,
 * "onDisable"을 받으면 한 번만 비활성화한다.
 */
@NoObfuscate
open class IsolatedPluginLauncher(private val constructor: (JavaPlugin) -> IsolatedPlugin) : Consumer<Any> {
	private var terminated = false
	private var instance: IsolatedPlugin? = null
	
	override fun accept(data: Any) {
		when (data) {
			is JavaPlugin -> {
				// A second JavaPlugin is rejected instead of replacing the running instance.
				if (instance != null) throw IllegalStateException()
				this.instance = this.constructor(data)
				this.instance!!.onEnable()
			}
			
			is String -> {
				if (instance == null) throw IllegalStateException()
				val instance = this.instance!!
				
				when (data) {
					"onDisable" -> {
						// terminated is set only after onDisable returns, so if onDisable throws,
						// a later disable message retries it.
						if (terminated) return
						instance.onDisable()
						terminated = true
					}
					
					else -> {
						throw IllegalStateException()
					}
				}
			}
			
			else -> {
				throw IllegalArgumentException("Illegal argument: $data")
			}
		}
	}
}

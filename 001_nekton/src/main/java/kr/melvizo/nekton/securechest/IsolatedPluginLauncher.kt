/*
 * Drives an IsolatedPlugin through untyped messages. A JavaPlugin builds the wrapper with the
 * given constructor and enables it. The string "onDisable" then disables it. A second plugin, a
 * disable before enable, or any other string throws IllegalStateException, and other types throw
 * IllegalArgumentException.
 */
package kr.melvizo.nekton.securechest

import java.util.function.Consumer

import org.bukkit.plugin.java.JavaPlugin

import unnamed.NoObfuscate

@NoObfuscate
open class IsolatedPluginLauncher(
    private val constructor: (JavaPlugin) -> IsolatedPlugin
) : Consumer<Any> {
    private var instance: IsolatedPlugin? = null
    private var terminated = false

    override fun accept(data: Any) {
        when (data) {
            is JavaPlugin -> {
                if (instance != null) throw IllegalStateException()
                val instance = constructor(data)
                this.instance = instance
                instance.onEnable()
            }
            is String -> {
                val instance = this.instance ?: throw IllegalStateException()
                if (data == "onDisable") {
                    // Repeated disable messages return silently, so onDisable runs at most once.
                    if (terminated) return
                    instance.onDisable()
                    // The flag is set only after onDisable returns, so if onDisable throws, a
                    // later "onDisable" message tries again.
                    terminated = true
                } else {
                    throw IllegalStateException()
                }
            }
            else -> throw IllegalArgumentException("Illegal argument: $data")
        }
    }
}

package kr.melvizo.nekton.simplecontainer

import org.bukkit.plugin.java.JavaPlugin

/**
 * The JavaPlugin the server loads (plugin.yml's main): hands itself to Main on enable.
 */
class Bootstrap : JavaPlugin() {
    private val main = Main()

    override fun onEnable() = main.accept(this)

    override fun onDisable() = main.accept("onDisable")
}

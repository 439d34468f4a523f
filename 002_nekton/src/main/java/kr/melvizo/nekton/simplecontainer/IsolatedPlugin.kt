/*
 * Adapts a wrapped JavaPlugin to the Bukkit Plugin interface. Every member except onEnable and
 * onDisable forwards to that host: the calls for queries, config, resources, nagging, world
 * generation and commands. onEnable and onDisable are left empty for subclasses to fill, and
 * subclasses reach the host through the protected plugin property.
 */
package kr.melvizo.nekton.simplecontainer

import java.io.File
import java.io.InputStream
import java.util.logging.Logger
import org.bukkit.Server
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.command.PluginCommand
import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.generator.BiomeProvider
import org.bukkit.generator.ChunkGenerator
import org.bukkit.plugin.Plugin
import org.bukkit.plugin.PluginDescriptionFile
import org.bukkit.plugin.PluginLoader
import org.bukkit.plugin.java.JavaPlugin
import unnamed.NoObfuscate

/**
 * The wrapped plugin is the host whose identity and state this object reports as its own.
 */
@NoObfuscate
open class IsolatedPlugin(protected val plugin: JavaPlugin) : Plugin {
	/**
	 * This is not a Plugin override. It lets subclasses look up commands declared for the host,
	 * and gives null for an undeclared name.
	 */
	fun getCommand(name: String): PluginCommand? = this.plugin.getCommand(name)

	override fun onEnable() {}
	
	override fun onDisable() {}
	
	/**
	 * The data folder, description and config all come from the host, so files and settings are
	 * shared with it rather than kept apart.
	 */
	override fun getDataFolder(): File = this.plugin.dataFolder
	
	override fun getDescription(): PluginDescriptionFile = this.plugin.description
	
	override fun getConfig(): FileConfiguration = this.plugin.config
	
	override fun getResource(filename: String): InputStream? = this.plugin.getResource(filename)
	
	override fun saveConfig() = this.plugin.saveConfig()
	
	override fun saveDefaultConfig() = this.plugin.saveDefaultConfig()
	
	override fun saveResource(resourcePath: String, replace: Boolean) = this.plugin.saveResource(resourcePath, replace)
	
	override fun reloadConfig() = this.plugin.reloadConfig()
	
	override fun getPluginLoader(): PluginLoader = this.plugin.pluginLoader
	
	override fun getServer(): Server = this.plugin.server
	
	override fun isEnabled(): Boolean = this.plugin.isEnabled
	
	/**
	 * Unlike onEnable and onDisable, onLoad calls straight into the host's own onLoad.
	 */
	override fun onLoad() = this.plugin.onLoad()
	
	override fun isNaggable(): Boolean = this.plugin.isNaggable
	
	override fun setNaggable(canNag: Boolean) {
		this.plugin.isNaggable = canNag
	}
	
	override fun getDefaultWorldGenerator(worldName: String, id: String?): ChunkGenerator? =
		this.plugin.getDefaultWorldGenerator(worldName, id)
	
	override fun getDefaultBiomeProvider(worldName: String, id: String?): BiomeProvider? =
		this.plugin.getDefaultBiomeProvider(worldName, id)
	
	override fun getLogger(): Logger = this.plugin.logger
	
	override fun getName(): String = this.plugin.name
	
	/**
	 * Tab completion and commands go to the host's handlers unless a subclass overrides these
	 * methods.
	 */
	override fun onTabComplete(
		sender: CommandSender,
		command: Command,
		alias: String,
		args: Array<out String?>
	): MutableList<String>? = this.plugin.onTabComplete(sender, command, alias, args)
	
	override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String?>): Boolean =
		this.plugin.onCommand(sender, command, label, args)
}

/*
 * Presents a Bukkit Plugin that forwards nearly every call to a wrapped JavaPlugin. Configuration,
 * data folder, logger, server, resources, commands and onLoad all come from the real plugin.
 * onEnable and onDisable do nothing here and are the hooks subclasses override.
 * IsolatedPluginLauncher calls those hooks, enabling right after it constructs the wrapper and
 * disabling at most once.
 */
package kr.melvizo.nekton.securechest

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
 * The wrapped plugin is protected so subclasses can reach JavaPlugin members that Plugin lacks, as
 * SecureChestPlugin does when it reads the description version.
 */
@NoObfuscate
open class IsolatedPlugin(
    protected val plugin: JavaPlugin
): Plugin {
    override fun getConfig(): FileConfiguration = plugin.config

    override fun getDataFolder(): File = plugin.dataFolder

    override fun getDefaultBiomeProvider(worldName: String, id: String?): BiomeProvider? = plugin.getDefaultBiomeProvider(worldName, id)

    override fun getDefaultWorldGenerator(worldName: String, id: String?): ChunkGenerator? = plugin.getDefaultWorldGenerator(worldName, id)

    override fun getDescription(): PluginDescriptionFile = plugin.description

    override fun getLogger(): Logger = plugin.logger

    override fun getName(): String = plugin.name

    override fun getPluginLoader(): PluginLoader = plugin.pluginLoader

    override fun getResource(filename: String): InputStream? = plugin.getResource(filename)

    override fun getServer(): Server = plugin.server

    override fun isEnabled(): Boolean = plugin.isEnabled

    override fun isNaggable(): Boolean = plugin.isNaggable

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean
            = plugin.onCommand(sender, command, label, args)

    /**
     * Unlike onEnable and onDisable, onLoad is forwarded, so calling it on the wrapper runs the
     * real plugin's load hook.
     */
    override fun onLoad() {
        plugin.onLoad()
    }

    override fun onTabComplete(sender: CommandSender, command: Command, label: String, args: Array<out String>): MutableList<String>?
            = plugin.onTabComplete(sender, command, label, args)

    override fun reloadConfig() {
        plugin.reloadConfig()
    }

    override fun saveConfig() {
        plugin.saveConfig()
    }

    override fun saveDefaultConfig() {
        plugin.saveDefaultConfig()
    }

    override fun saveResource(resourcePath: String, replace: Boolean) {
        plugin.saveResource(resourcePath, replace)
    }

    override fun setNaggable(naggable: Boolean) {
        // Kotlin property syntax here calls setNaggable on the wrapped plugin.
        plugin.isNaggable = naggable
    }

    /**
     * Not a Plugin override; it lets subclasses look up commands declared for the wrapped plugin,
     * and it gives null for an unknown name.
     */
    fun getCommand(name: String): PluginCommand? = plugin.getCommand(name)

    /**
     * Left empty so that only subclasses define what enabling does; the launcher calls it once,
     * right after construction.
     */
    override fun onEnable() { }

    override fun onDisable() { }
}

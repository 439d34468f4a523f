/*
 * Creates the plugin data folder and its data subfolder on construction; mkdirs() recreates both,
 * root first.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure

import java.io.File

import org.bukkit.plugin.java.JavaPlugin

class Folders(plugin: JavaPlugin) {
    val root = plugin.dataFolder.also { it.mkdirs() }
    val data = File(root, "data").also { it.mkdirs() }
    fun mkdirs() {
        root.mkdirs()
        data.mkdirs()
    }
}

/*
 * Gathers the four values Bukkit hands to a command callback into one data value.
 */
package kr.melvizo.nekton.module.command.dsl

import org.bukkit.command.Command
import org.bukkit.command.CommandSender

data class DBukkitContext(
    val command: Command,
    val label: String,
    val rawArguments: MutableList<String>,
    val sender: CommandSender
)

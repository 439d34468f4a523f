/*
 * A single object that Bukkit accepts both as a command executor and as a tab completer, as
 * registerDCommand requires.
 */
package kr.melvizo.nekton.module.command.dsl

import org.bukkit.command.CommandExecutor
import org.bukkit.command.TabCompleter

interface DCommandExecutor: CommandExecutor, TabCompleter

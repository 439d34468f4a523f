/*
 * Supplies suggestion lists for a command context; the companion adds ready-made completers, a
 * lambda factory and header prefixing.
 */
package kr.melvizo.nekton.module.command.argument.parse

import org.bukkit.Bukkit
import org.bukkit.entity.Player

fun interface TabCompleter {
    fun complete(context: CommandContext): List<String>

    companion object {
        val EMPTY = DTabCompleter { emptyList() }
        // Queried on each call, so names track current online players.
        val ONLINE_PLAYERS = DTabCompleter { Bukkit.getOnlinePlayers().map(Player::getName) }
        fun DTabCompleter(function: (CommandContext) -> List<String>): TabCompleter =
            FunctionTabCompleter(function)

        // Puts the header in front of the suggestions of this completer.
        fun TabCompleter.withHeader(header: String): TabCompleter = HeaderTabCompleter(header, this)
    }
}

/*
 * Prefixes the inner completer's suggestions with a fixed header, so header "x" over [a, b] gives
 * [x, a, b].
 */
package kr.melvizo.nekton.module.command.argument.parse

internal class HeaderTabCompleter(private val header: String, private val inner: TabCompleter) :
    TabCompleter {
    override fun complete(context: CommandContext): List<String> =
        listOf(header) + inner.complete(context)
}

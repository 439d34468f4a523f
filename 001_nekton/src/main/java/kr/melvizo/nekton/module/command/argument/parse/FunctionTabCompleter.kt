/*
 * Adapts a lambda to TabCompleter; complete returns the lambda's list for the given context.
 */
package kr.melvizo.nekton.module.command.argument.parse

internal class FunctionTabCompleter(private val function: (CommandContext) -> List<String>) :
    TabCompleter {
    override fun complete(context: CommandContext): List<String> = function.invoke(context)
}

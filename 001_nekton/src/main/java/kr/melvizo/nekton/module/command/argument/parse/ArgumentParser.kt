/*
 * Turns one raw argument string into a parse result; the companion factory wraps a lambda in
 * FunctionArgumentParser.
 */
package kr.melvizo.nekton.module.command.argument.parse

fun interface ArgumentParser<T> {
    fun parse(context: DArgumentParserContext): DArgumentParseResult<T>

    companion object {
        fun <T> DArgumentParser(function: (DArgumentParserContext) -> DArgumentParseResult<T>): ArgumentParser<T> =
            FunctionArgumentParser(function)
    }
}

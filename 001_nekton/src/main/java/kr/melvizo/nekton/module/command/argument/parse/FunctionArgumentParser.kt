/*
 * Adapts a lambda to ArgumentParser; parse forwards the context unchanged and returns whatever the
 * lambda returns.
 */
package kr.melvizo.nekton.module.command.argument.parse

internal class FunctionArgumentParser<T>(private val function: (DArgumentParserContext) -> DArgumentParseResult<T>) :
    ArgumentParser<T> {
    override fun parse(context: DArgumentParserContext): DArgumentParseResult<T> = function.invoke(context)
}

/*
 * Adapts a lambda to RangeChecker, returning the lambda's Int for each check.
 */
package kr.melvizo.nekton.module.command.argument.parse

internal class FunctionRangeChecker(private val function: (CommandContext) -> Int) :
    RangeChecker {
    override fun check(context: CommandContext): Int = function.invoke(context)
}

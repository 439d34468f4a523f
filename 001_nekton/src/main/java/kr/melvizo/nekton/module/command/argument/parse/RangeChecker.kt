/*
 * Yields an Int for a command context; SINGLE always returns 1, and the factory wraps lambdas.
 */
package kr.melvizo.nekton.module.command.argument.parse

fun interface RangeChecker {
    fun check(context: CommandContext): Int

    companion object {
        val SINGLE = DArgumentRangeChecker { 1 }
        fun DArgumentRangeChecker(function: (CommandContext) -> Int): RangeChecker =
            FunctionRangeChecker(function)
    }
}

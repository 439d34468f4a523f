/*
 * Names two phases; ordinals follow declaration, INITIALIZE 0 and EXECUTION 1.
 */
package kr.melvizo.nekton.module.command.argument.parse

enum class ExecutionPhase {
    INITIALIZE, EXECUTION
}

/*
 * Holds the DSL's shared mutable state: the default CommandParser, the implementation that arg
 * forwards to, and the executionMode flag that receive checks. DNode switches the current
 * implementation before running a builder block, so the arguments declared in that block go to the
 * backend that is building the tree.
 */
package kr.melvizo.nekton.module.command.dsl

import kr.melvizo.nekton.module.command.argument.parse.ArgumentOption
import kr.melvizo.nekton.module.command.argument.parse.ArgumentSpec
import kr.melvizo.nekton.module.command.argument.parse.ArgumentType
import kr.melvizo.nekton.module.command.dispatch.CommandParser

internal var DEFAULT_IMPLEMENTATION = CommandParser()
internal var DCOMMAND_IMPLEMENTATION: CommandImplementation<*, *> = DEFAULT_IMPLEMENTATION

internal var executionMode = false

/**
 * The lambda is never invoked, so building a debug message costs nothing.
 */
inline fun debug( s:() -> String ) {}

@PublishedApi
internal fun <T> arg(
    token: String,
    initializer: (ArgumentSpec<T>.() -> Unit),
    type: ArgumentType,
): ArgumentOption<T> {
    @Suppress("UNCHECKED_CAST")
    return DCOMMAND_IMPLEMENTATION.arg(token, type, initializer) as ArgumentOption<T>
}

fun <T: CommandNode, A: ArgumentOption<*>> DNode(
    initializer: NodeBuilder.() -> Unit,
    implementation: CommandImplementation<T, A>
): T {
    // This must run before initializeNode, because arg calls inside the initializer read this
    // variable.
    DCOMMAND_IMPLEMENTATION = implementation
    // The root node is created with an empty name.
    val node = implementation.createRoot("")
    implementation.initializeNode(node, initializer)

    return node
}

/*
 * These are the DSL's public entry points. DCommand builds a root node from a builder block and
 * wraps it, together with the implementation, in a CommandDispatcher. registerDCommand attaches
 * that dispatcher to a Bukkit PluginCommand. The ExecutableBuilder extensions declare typed
 * arguments and mark where execution begins.
 */
package kr.melvizo.nekton.module.command.dsl

import kr.melvizo.nekton.module.command.argument.parse.ArgumentOption
import kr.melvizo.nekton.module.command.argument.parse.ArgumentSpec
import kr.melvizo.nekton.module.command.argument.parse.ArgumentType
import kr.melvizo.nekton.module.command.argument.parse.CommandContext
import kr.melvizo.nekton.module.command.argument.parse.TabCompleter
import kr.melvizo.nekton.module.command.dispatch.CommandDispatcher
import kr.melvizo.nekton.module.command.signal.AbortSignal
import kr.melvizo.nekton.module.command.spec.ExecutableBuilder
import org.bukkit.command.PluginCommand
import kotlin.reflect.typeOf

/**
 * DEFAULT_IMPLEMENTATION is used both to build the tree and to dispatch, and DNode also makes it
 * the current DCOMMAND_IMPLEMENTATION.
 */
fun DCommand(initializer: NodeBuilder.() -> Unit): DCommandExecutor {
    return CommandDispatcher(
        DNode(initializer, DEFAULT_IMPLEMENTATION),
        DEFAULT_IMPLEMENTATION
    )
}

fun <N: CommandNode, A: ArgumentOption<*>>DCommand(
    initializer: NodeBuilder.() -> Unit,
    implementation: CommandImplementation<N, A>
): DCommandExecutor {
    return CommandDispatcher(
        DNode(initializer, implementation),
        implementation
    )
}

/**
 * Replaces any completer set earlier and returns the same spec, so calls can be chained.
 */
fun <T> ArgumentSpec<T>.completer(completer: CommandContext.() -> List<String>): ArgumentSpec<T> {
    this.completer = TabCompleter.DTabCompleter(completer)
    return this
}

/**
 * One dispatcher object serves both tab completion and execution.
 */
fun PluginCommand.registerDCommand(dCommand: DCommandExecutor) {
    tabCompleter = dCommand
    setExecutor(dCommand)

}

/**
 * Because T is reified, both its KClass and its full KType are captured, so a type like
 * List<String> keeps its type argument. The cast to ArgumentDelegate fails with ClassCastException
 * unless the returned ArgumentOption also implements ArgumentDelegate.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T: Any> ExecutableBuilder.arg(
    token: String,
    noinline initializer: ArgumentSpec<T>.() -> Unit = {}
): ArgumentDelegate<T> = arg(token, initializer, ArgumentType(T::class, typeOf<T>())) as ArgumentDelegate<T>

/**
 * Separates declaration from execution: code after receive() in the builder block runs only when
 * executionMode is true.
 */
fun ExecutableBuilder.receive() {
    // Outside execution mode the builder stops here
    if(!executionMode) {
        throw AbortSignal()
    }
}

/*
 * The pluggable backend that builds and runs a command tree. DNode first calls createRoot and then
 * initializeNode with the builder block, and arg calls made inside that block reach this interface
 * through DCOMMAND_IMPLEMENTATION. NodeType and ArgType fix which node and argument classes a
 * given backend produces.
 */
package kr.melvizo.nekton.module.command.dsl

import kr.melvizo.nekton.module.command.argument.parse.ArgumentOption
import kr.melvizo.nekton.module.command.argument.parse.ArgumentSpec
import kr.melvizo.nekton.module.command.argument.parse.ArgumentType
import kr.melvizo.nekton.module.parse.result.CommandEvent
import kr.melvizo.nekton.module.command.spec.CommandSpec

interface CommandImplementation<NodeType: CommandNode, ArgType : ArgumentOption<*>> {

    fun createRoot(name: String): NodeType

    fun initializeNode(node: NodeType, init: NodeBuilder.() -> Unit)
    fun <T> arg(name: String, type: ArgumentType, init: ArgumentSpec<T>.() -> Unit): ArgType

    fun injectArg(argument: ArgType, value: Any?)

    fun execute(spec: CommandSpec, context: DCommandContext)

    fun prepareExecutable(spec: CommandSpec)
    fun handleEvent(event: CommandEvent<NodeType, ArgType>)
}

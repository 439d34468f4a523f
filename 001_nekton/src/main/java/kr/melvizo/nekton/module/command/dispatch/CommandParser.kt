/*
 * Implements the command DSL on top of `CommandTreeNode` and `ArgumentImpl`: it creates tree
 * roots, runs node initializers, runs executables, stores parsed values into arguments and passes
 * events to an error handler. Argument declarations go to whichever executable builder
 * `prepareExecutable` stored last, so `prepareExecutable` must run before any `arg` call.
 * `defaultParserFor` picks each argument's default parser from a table keyed by the argument
 * type's `KClass`.
 */
package kr.melvizo.nekton.module.command.dispatch

import kotlin.reflect.KClass

import kr.melvizo.nekton.module.command.argument.parse.ArgumentParser
import kr.melvizo.nekton.module.command.argument.parse.ArgumentSpec
import kr.melvizo.nekton.module.command.argument.parse.ArgumentType
import kr.melvizo.nekton.module.command.builder.CommandExecutableBuilder
import kr.melvizo.nekton.module.command.dsl.CommandImplementation
import kr.melvizo.nekton.module.command.dsl.DCommandContext
import kr.melvizo.nekton.module.command.dsl.NodeBuilder as DNodeBuilder
import kr.melvizo.nekton.module.command.hint.CommandErrorHandler
import kr.melvizo.nekton.module.command.parse.impl.ArgumentImpl
import kr.melvizo.nekton.module.command.parse.impl.DefaultParsers
import kr.melvizo.nekton.module.command.spec.CommandSpec
import kr.melvizo.nekton.module.parse.result.CommandEvent

open class CommandParser : CommandImplementation<CommandTreeNode, ArgumentImpl<*>> {

    /**
     * Set only by `prepareExecutable`; because it is `lateinit`, reading it through `arg` before
     * then throws `UninitializedPropertyAccessException`.
     */
    internal lateinit var currentExecutable: CommandExecutableBuilder

    /**
     * Subclasses may swap this handler; `handleEvent` delegates every event to it.
     */
    protected var eventHandler: CommandErrorHandler = CommandErrorHandler()

    // 노드 생성
    override fun createRoot(token: String): CommandTreeNode {
        // A root is the node with a null parent.
        return CommandTreeNode(null, token)
    }

    // 인자 생성 (타입 지정)
    // - 이름으로 어떤 종류인지
    // - 타입으로 어떤 값을 가질건지?
    override fun <T> arg(
        token: String,
        type: ArgumentType,
        initializer: (ArgumentSpec<T>) -> Unit
    ): ArgumentImpl<*> {
        // The argument is registered with the most recently prepared executable, not with the node
        // being built.
        return currentExecutable.arg(token, type, initializer)
    }

    // 실행자 실행
    override fun execute(executable: CommandSpec, context: DCommandContext) {
        (executable as CommandExecutableBuilder).execute(context)
    }

    override fun prepareExecutable(executable: CommandSpec) {
        // Any `CommandSpec` that is not a `CommandExecutableBuilder` fails here with a
        // `ClassCastException`.
        currentExecutable = (executable as CommandExecutableBuilder)
    }

    override fun injectArg(argument: ArgumentImpl<*>, value: Any?) {
        // The value is stored without any check against the argument's declared type.
        argument.setValue(value)
    }

    override fun initializeNode(node: CommandTreeNode, initializer: DNodeBuilder.() -> Unit) {
        // Wraps the node in a `NodeBuilder` and runs the DSL block with it as the receiver.
        NodeBuilder(node).initializer()
    }

    /**
     * If the argument's `type.kClass` has an entry in `parsers`, that parser is returned.
     * Otherwise a parser built from a throwing lambda is returned, so an unsupported type fails
     * only when that lambda runs, not when the argument is declared.
     */
    internal fun <T> defaultParserFor(argument: ArgumentImpl<*>): ArgumentParser<T> {
        val kClass = argument.type.kClass
        parsers[kClass]?.let { return it as ArgumentParser<T> }

        return ArgumentParser.DArgumentParser { throw IllegalStateException("parser required for type: $kClass") }
    }

    override fun handleEvent(event: CommandEvent<CommandTreeNode, ArgumentImpl<*>>) {
        eventHandler.handle(event)
    }

    /** 타입별 기본 파서 테이블 */
    private val parsers: Map<KClass<*>, ArgumentParser<*>> = DefaultParsers.all().toMap()
}

/*
 * Routes Bukkit command and tab-completion calls through a tree of command nodes. findLeaf
 * descends the children by exact token match, and the tokens after the deepest match become the
 * executable's arguments. Execution parses those tokens in order with each argument's range
 * checker and parser, and injects each value into the implementation before running it. Every
 * problem becomes a CommandEvent passed to the implementation rather than a false return.
 * Completion uses the same range walk to find the argument being typed.
 */
package kr.melvizo.nekton.module.command.dispatch

import kr.melvizo.nekton.module.command.dsl.CommandImplementation
import kr.melvizo.nekton.module.command.dsl.CommandNode
import kr.melvizo.nekton.module.command.dsl.DBukkitContext
import kr.melvizo.nekton.module.command.dsl.executionMode
import kr.melvizo.nekton.module.command.dsl.DCommandExecutor
import kr.melvizo.nekton.module.command.argument.parse.ArgumentOption
import kr.melvizo.nekton.module.command.argument.parse.DArgumentParserContext
import kr.melvizo.nekton.module.command.argument.parse.CommandContext
import kr.melvizo.nekton.module.command.parse.impl.DArgumentContextImpl
import kr.melvizo.nekton.module.parse.result.CommandEvent

import org.bukkit.command.Command
import org.bukkit.command.CommandSender

class CommandDispatcher<N : CommandNode, A : ArgumentOption<*>>(
    private val root: N,
    private val implementation: CommandImplementation<N, A>
) : DCommandExecutor {
    /**
     * Returns true on every path, so Bukkit never prints the command's usage message; problems
     * surface only as events.
     */
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        val context = CommandContextImpl(DBukkitContext(command, label, args.toMutableList(), sender))
        try {
            // This global flag is raised only for this call, and the finally block lowers it again
            // even after early returns and exceptions.
            executionMode = true
            // index is the first token not used as a path token, e.g. args [give, steve, 3] under
            // a root whose child is give gives index 1 and the give node.
            val (index, leaf) = findLeaf(root, args, 0)
            // A sender the node's permission checker refuses runs nothing, as completion offers it
            // nothing.
            if (!leaf.permissionChecker.hasPermission(sender)) return true
            // A bare path node with no executable reports a Node event instead of running
            // anything.
            val executable = leaf.executable ?: run {
                callEvent(CommandEvent.Node(context, leaf))
                return true
            }
            implementation.prepareExecutable(executable)
            val executionArguments = args.toList().subList(index, args.size)
            (executable.arguments as List<A>).forEach { implementation.injectArg(it, null) }
            var argIndex = 0
            // Tokens are consumed left to right, and tokens left over after the last argument are
            // not checked.
            for (dArg in executable.arguments as List<A>) {
                // Running out of tokens ends the loop quietly only at an argument whose Kotlin
                // type is nullable; otherwise it is reported as a missing argument at argIndex.
                val next = executionArguments.getOrNull(argIndex) ?: if (dArg.type.kType.isMarkedNullable) break
                else {
                    callEvent(CommandEvent.Argument(context, leaf, argIndex))
                    return true
                }
                val argContext = DArgumentContextImpl(context, executionArguments, argIndex)
                val consumed = dArg.option.rangeChecker.check(argContext)
                // Rejects a span that runs past the end: with 3 tokens, argIndex 1 and consumed 3,
                // the last index would be 1 + 3 - 1 = 3, which does not exist.
                if (argIndex + consumed - 1 >= executionArguments.size) {
                    callEvent(
                        CommandEvent.Argument(
                            context,
                            leaf,
                            argIndex
                        )
                    )
                    return true
                }
                // A span of several tokens is rejoined with single spaces before parsing, e.g.
                // hello and world become "hello world".
                val argumentValue = (0 until consumed).joinToString(separator = " ") { executionArguments[argIndex + it] }
                val parseContext = DArgumentParserContext(argContext, argumentValue)
                val parseResult = dArg.option.parser.parse(parseContext)
                if (!parseResult.succeed) {
                    callEvent(
                        CommandEvent.ParserCall(
                            parseContext,
                            dArg,
                            dArg.option.parser
                        )
                    )
                    return true
                }
                implementation.injectArg(dArg, parseResult.value)
                argIndex += consumed
            }
            // Runs only after every argument the loop reached has parsed and been injected.
            implementation.execute(executable, context)
            return true
        } catch (e: Exception) {
            callEvent(CommandEvent.Failure(context, e))
            return true
        } finally {
            executionMode = false
        }
    }

    override fun onTabComplete(
        sender: CommandSender,
        command: Command,
        label: String,
        args: Array<String>
    ): List<String> {
        val (index, leaf) = findLeaf(root, args, 0)
        val executable = leaf.executable
        // With an executable, the argument being typed supplies its own completions; without one,
        // or when no argument is found, child tokens are offered.
        if (executable != null) {
            val executionArguments = args.toList().subList(index, args.size)
            val context = CommandContextImpl(DBukkitContext(command, label, args.toMutableList(), sender))
            val argumentIterator = executable.arguments.iterator()
            val found = findCurrentArgument(executionArguments, argumentIterator, context, 0)
            if (found != null) {
                val (argContext, currentArgument) = found
                return currentArgument.option.completer.complete(argContext)
            }
        }
        if (!leaf.permissionChecker.hasPermission(sender)) {
            return emptyList()
        }
        // Child tokens are suggested only for the last word
        if (index + 1 in args.indices) {
            return emptyList()
        }
        // Children the sender may not use are hidden, and tokens are returned without filtering by
        // the typed prefix.
        return leaf.children.filter { it.permissionChecker.hasPermission(sender) }.map { it.token }
    }

    /**
     * Takes the first child whose token equals the current word and stops at the first mismatch or
     * at the end of args, returning the next unread index and the deepest node.
     */
    private fun findLeaf(current: N, args: Array<String>, index: Int): Pair<Int, N> {
        if (index !in args.indices) return index to current
        val currentArg = args[index]
        val match = current.children.firstOrNull { it.token == currentArg } ?: return index to current
        @Suppress("UNCHECKED_CAST")
        return findLeaf(match as N, args, index + 1)
    }

    /**
     * All events go to the implementation's handler, and the dispatcher reports nothing itself.
     */
    private fun callEvent(event: CommandEvent<N, A>) {
        implementation.handleEvent(event)
    }

    /**
     * Walks the arguments by their span lengths from idx and returns the one whose span reaches or
     * passes the last token, with a context at its start. With 3 tokens and spans of 2 then 1: 0 +
     * 2 > 2 is false, so it recurses to idx 2, where 2 + 1 > 2 returns the second argument.
     */
    private fun findCurrentArgument(
        executionArguments: List<String>,
        argumentIterator: Iterator<ArgumentOption<*>>,
        context: CommandContextImpl,
        idx: Int
    ): Pair<CommandContext, ArgumentOption<*>>? {
        // Null when no tokens follow the leaf or the arguments run out first.
        if (idx !in executionArguments.indices || !argumentIterator.hasNext()) return null
        val current = argumentIterator.next()
        val argContext = DArgumentContextImpl(context, executionArguments, idx)
        val len = current.option.rangeChecker.check(argContext)
        // A zero or negative span makes this the current argument rather than recursing at the
        // same idx.
        if (len <= 0) {
            return argContext to current
        }
        if (idx + len > executionArguments.lastIndex) {
            return argContext to current
        }
        return findCurrentArgument(executionArguments, argumentIterator, context, idx + len)
    }
}

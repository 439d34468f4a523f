/*
 * Collects a command's argument specs by running a builder function, then hands back those same
 * argument objects by position on later runs. While initialized is 0, arg creates and stores each
 * argument. Otherwise arg returns the next stored argument, and index goes back to 0 whenever the
 * first registered token comes up again. So every run of the function must call arg in the same
 * order.
 */
package kr.melvizo.nekton.module.command.builder

import kr.melvizo.nekton.module.command.argument.parse.ArgumentSpec
import kr.melvizo.nekton.module.command.argument.parse.ArgumentType
import kr.melvizo.nekton.module.command.dsl.DCommandContext
import kr.melvizo.nekton.module.command.parse.impl.ArgumentImpl
import kr.melvizo.nekton.module.command.spec.CommandOption
import kr.melvizo.nekton.module.command.spec.CommandSpec
import kr.melvizo.nekton.module.command.spec.ExecutableBuilder

class CommandExecutableBuilder(private val function: ExecutableBuilder.() -> Unit) : CommandSpec {
    internal var initialized = 0
    override val arguments = ArrayList<ArgumentImpl<*>>()
    override val option: CommandOption = CommandOptionImpl()

    private var firstToken: String? = null
    private var index = 0

    @Suppress("UNCHECKED_CAST")
    internal fun <T> arg(token: String, type: ArgumentType, initializer: ArgumentSpec<T>.() -> Unit): ArgumentImpl<T> {
        // Seeing the first token again marks a new run. For example, with tokens a then b, the
        // next run's call for a reads arguments[0] and b reads arguments[1].
        if (token == firstToken)
            index = 0

        if (initialized == 0) { // first pass registers the argument; later passes return them in order
            val argument = ArgumentImpl<T>(type)
            argument.option.token = token
            argument.option.initializer()
            if (firstToken == null)
                firstToken = token
            arguments += argument
            return argument
        } else {
            // Picks by position only; the token passed in is not compared with the stored one.
            return arguments[index++] as ArgumentImpl<T>
        }
    }

    /**
     * The receiver forwards every DCommandContext member to context while also acting as the
     * ExecutableBuilder the function expects.
     */
    internal fun execute(context: DCommandContext) = ContextDelegate(context).function()

    private class ContextDelegate(context: DCommandContext) : DCommandContext by context, ExecutableBuilder
}

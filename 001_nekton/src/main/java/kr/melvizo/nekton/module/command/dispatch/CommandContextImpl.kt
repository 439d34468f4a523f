/*
 * Command context that carries the Bukkit invocation; toString shows only the wrapped Bukkit
 * context.
 */
package kr.melvizo.nekton.module.command.dispatch

import kr.melvizo.nekton.module.command.dsl.DBukkitContext
import kr.melvizo.nekton.module.command.dsl.DCommandContext

data class CommandContextImpl(override val bukkit: DBukkitContext) : DCommandContext {
    override fun toString(): String = "DContextImpl(bukkit=$bukkit)"
}

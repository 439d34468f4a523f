/*
 * The context handed to executing command code; sender reads through to the Bukkit context.
 */
package kr.melvizo.nekton.module.command.dsl

interface DCommandContext {
    val bukkit: DBukkitContext
    val sender get() = bukkit.sender
}

/*
 * Decides whether a sender may use a node: EVERYONE allows all senders, and OP allows only
 * operators.
 */
package kr.melvizo.nekton.module.command.dsl

import org.bukkit.command.CommandSender

fun interface PermissionChecker {
    fun hasPermission(sender: CommandSender): kotlin.Boolean

    companion object {
        val EVERYONE = PermissionChecker { _ -> true }
        val OP = PermissionChecker { sender -> sender.isOp }
    }
}

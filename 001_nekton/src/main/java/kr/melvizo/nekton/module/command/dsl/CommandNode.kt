/*
 * A node in the command tree that has a token, an optional executable spec and child nodes. Unless
 * an implementation overrides the check, every sender passes.
 */
package kr.melvizo.nekton.module.command.dsl

import kr.melvizo.nekton.module.command.spec.CommandSpec

interface CommandNode: TokenHolder {
    var executable: CommandSpec?

    val children: Collection<CommandNode>

    val permissionChecker: PermissionChecker
        get() = PermissionChecker.EVERYONE
}

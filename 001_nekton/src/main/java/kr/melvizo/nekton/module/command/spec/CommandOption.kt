/*
 * Mutable description and permission checker that a CommandSpec exposes as its option.
 */
package kr.melvizo.nekton.module.command.spec

import kr.melvizo.nekton.module.command.dsl.PermissionChecker

interface CommandOption {
    var description: String
    var permission: PermissionChecker
}

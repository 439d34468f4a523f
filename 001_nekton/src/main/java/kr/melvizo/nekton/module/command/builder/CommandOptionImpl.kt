package kr.melvizo.nekton.module.command.builder

import kr.melvizo.nekton.module.command.dsl.PermissionChecker
import kr.melvizo.nekton.module.command.spec.CommandOption

/**
 * An executable starts with no description and open to every sender.
 */
class CommandOptionImpl(
    override var description: String = "",
    override var permission: PermissionChecker = PermissionChecker.EVERYONE
) : CommandOption

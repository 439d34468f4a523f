/*
 * Executable command: its option and the ordered argument list the dispatcher parses.
 */
package kr.melvizo.nekton.module.command.spec

import kr.melvizo.nekton.module.command.argument.parse.ArgumentOption

interface CommandSpec {
    val option: CommandOption
    val arguments: List<ArgumentOption<*>>
}

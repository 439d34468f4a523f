/*
 * Exposes a command's argument strings, its DCommandContext and a starting index.
 */
package kr.melvizo.nekton.module.command.argument.parse

import kr.melvizo.nekton.module.command.dsl.DCommandContext

interface CommandContext {
    val context: DCommandContext
    val arguments: List<String>
    val startIndex: Int
}

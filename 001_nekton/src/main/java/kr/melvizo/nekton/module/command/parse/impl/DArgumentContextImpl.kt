/*
 * An immutable value that bundles the command context, the raw argument strings and a start index.
 */
package kr.melvizo.nekton.module.command.parse.impl

import kr.melvizo.nekton.module.command.argument.parse.CommandContext
import kr.melvizo.nekton.module.command.dsl.DCommandContext

internal data class DArgumentContextImpl(
    override val context: DCommandContext,
    override val arguments: List<String>,
    override val startIndex: Int
) : CommandContext

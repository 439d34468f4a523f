/*
 * Command context whose companion delegates to Contexts.Empty and serves as the dry-run receiver.
 */
package kr.melvizo.nekton.module.command.spec

import kr.melvizo.nekton.module.command.dsl.DCommandContext

interface ExecutableBuilder : DCommandContext {
    companion object : DCommandContext by Contexts.Empty, ExecutableBuilder
}

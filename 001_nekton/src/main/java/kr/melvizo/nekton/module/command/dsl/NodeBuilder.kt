/*
 * The receiver of node-building blocks, which can add executables, nested paths with their own
 * blocks, and a permission check.
 */
package kr.melvizo.nekton.module.command.dsl

import kr.melvizo.nekton.module.command.spec.CommandOption
import kr.melvizo.nekton.module.command.spec.ExecutableBuilder

interface NodeBuilder {

    fun executable(name: String = "", init: ExecutableBuilder.() -> Unit): CommandOption
    fun path(name: String, init: NodeBuilder.() -> Unit): CommandNode
    fun permission(checker: PermissionChecker)
}

/*
 * Builds the command tree. path adds a child node and hands its initializer to
 * DEFAULT_IMPLEMENTATION, permission sets the node's checker, and executable attaches a
 * CommandSpec. An executable's initializer first runs once against a placeholder receiver and must
 * throw AbortSignal, or building fails.
 */
package kr.melvizo.nekton.module.command.dispatch

import kr.melvizo.nekton.module.command.dsl.DEFAULT_IMPLEMENTATION
import kr.melvizo.nekton.module.command.dsl.NodeBuilder as DNodeBuilder
import kr.melvizo.nekton.module.command.dsl.PermissionChecker
import kr.melvizo.nekton.module.command.builder.CommandExecutableBuilder
import kr.melvizo.nekton.module.command.signal.AbortSignal
import kr.melvizo.nekton.module.command.spec.CommandOption
import kr.melvizo.nekton.module.command.spec.CommandSpec
import kr.melvizo.nekton.module.command.spec.ExecutableBuilder

class NodeBuilder(
    val node: CommandTreeNode,
) : DNodeBuilder {
    override fun executable(token: String, initializer: ExecutableBuilder.() -> Unit): CommandOption {
        return _executable(token, initializer).option
    }

    override fun path(token: String, initializer: DNodeBuilder.() -> Unit): CommandTreeNode {
        val newNode = CommandTreeNode(node, token)
        // Inserted at the front, so among children sharing a token the one declared last is
        // matched first by the dispatcher's firstOrNull.
        node.childrenList.add(0, newNode)
        DEFAULT_IMPLEMENTATION.initializeNode(newNode, initializer)
        return newNode
    }

    override fun permission(permissionChecker: PermissionChecker) {
        node.permissionChecker = permissionChecker
    }

    /**
     * A nonempty token first creates a child path and places the executable there by recursing
     * with an empty token; the cast relies on that child's receiver being this class.
     */
    internal fun _executable(token: String, initializer: ExecutableBuilder.() -> Unit): CommandSpec {
        if (token.isNotEmpty()) {
            var executable: CommandSpec? = null
            this.path(token) { executable = (this as NodeBuilder)._executable("", initializer) }
            return executable!!
        }
        val executable = CommandExecutableBuilder(initializer)
        DEFAULT_IMPLEMENTATION.currentExecutable = executable
        // Dry run with the placeholder receiver; the initializer must abort via AbortSignal
        if (executable.initialized == 0) {
            var abort = false
            try {
                (ExecutableBuilder.Companion.initializer())
            } catch (_: AbortSignal) {
                abort = true
            }
            // Reaching this point without AbortSignal means the initializer returned normally;
            // other exceptions escape unchanged.
            if (!abort) error("DNodeBuildContext#receive is not called")
            executable.initialized = 1
        }
        // A second executable built on the same node replaces the first.
        node.executable = executable
        return executable
    }
}

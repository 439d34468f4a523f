/*
 * Mutable node of the command tree, linked to its parent and holding child nodes, an optional
 * executable and a permission checker inherited from above. NodeBuilder creates and attaches
 * nodes, and the dispatcher reads them by token.
 */
package kr.melvizo.nekton.module.command.dispatch

import kr.melvizo.nekton.module.command.dsl.CommandNode
import kr.melvizo.nekton.module.command.dsl.PermissionChecker
import kr.melvizo.nekton.module.command.spec.CommandSpec

class CommandTreeNode(
    val parent: CommandTreeNode? = null,
    override val token: String
) : CommandNode {
    override var executable: CommandSpec? = null

    val childrenList: ArrayList<CommandTreeNode> = ArrayList()
    /**
     * This is the same list as childrenList, exposed under the concrete type.
     */
    override val children: ArrayList<CommandTreeNode> get() = childrenList

    private var permissionCheckerValue: PermissionChecker? = null
    /**
     * Resolved on every read: the node's own checker, else the parent's resolved checker, else
     * EVERYONE, so a later change on a parent reaches children that never set one.
     */
    override var permissionChecker: PermissionChecker
        get() = permissionCheckerValue ?: parent?.permissionChecker ?: PermissionChecker.EVERYONE
        set(value) { permissionCheckerValue = value }

    /**
     * Joins tokens from the root with '/', e.g. root cmd with child give yields cmd/give.
     */
    fun absolutePath(): String {
        return parent?.let { "${it.absolutePath()}/$token" } ?: token
    }

    override fun toString(): String {
        return absolutePath()
    }
}

/*
 * Turns command events into chat messages for the sender, based on the event type. Parser failures
 * get an invalid-value or player-not-found line, and exceptions get a general error line plus a
 * printed stack trace. Argument problems get a usage hint for the node. A wrong token gets usage
 * hints for the executables found under that node, or else under its nearest ancestor that has
 * any. Each hint is built from the node's chain of parent tokens and its executable's arguments
 * and description.
 */
package kr.melvizo.nekton.module.command.hint

import java.util.LinkedList
import kr.melvizo.nekton.module.command.dispatch.CommandTreeNode
import kr.melvizo.nekton.module.command.dsl.DCommandContext
import kr.melvizo.nekton.module.command.parse.impl.ArgumentImpl
import kr.melvizo.nekton.module.command.parse.impl.DefaultParsers
import kr.melvizo.nekton.module.parse.result.CommandEvent
import kr.melvizo.nekton.module.parse.result.ResultHandler
import org.bukkit.ChatColor

class CommandErrorHandler : ResultHandler<CommandTreeNode, ArgumentImpl<*>> {
    override fun handle(event: CommandEvent<CommandTreeNode, ArgumentImpl<*>>) {
        val sender = event.context.sender
        when (event) {
            is CommandEvent.Node -> handleWrongTokenEvent(event)
            is CommandEvent.Failure -> {
                sender.sendMessage("${ChatColor.RED} 명령어 실행 중 오류가 발생하였습니다.")
                // Every sender gets the general error line, but only operators are pointed to the
                // console, where the stack trace is printed.
                if (sender.isOp) sender.sendMessage("${ChatColor.RED} 자세한 사항은 콘솔을 확인해주세요.")
                event.exception.printStackTrace()
            }
            is CommandEvent.ParserCall -> {
                // Only the shared player parser gets the not-found text; every other parser echoes
                // the raw input in white.
                if (event.parser == DefaultParsers.player)
                    sender.sendMessage("${ChatColor.RED}해당 플레이어를 찾을 수 없습니다.")
                else
                    sender.sendMessage("${ChatColor.RED}잘못된 값 ${ChatColor.WHITE}'${event.parserContext.context}'${ChatColor.RED}을 입력하였습니다.")
            }
            is CommandEvent.Argument -> {
                val hint = makeHint(event.node, event.context)
                sender.sendMessage(hint)
            }
        }
    }

    private fun handleWrongTokenEvent(event: CommandEvent.Node<CommandTreeNode, ArgumentImpl<*>>) {
        val sender = event.context.sender
        // An executable node gives no hint. If the search finds nothing, or permissions filter
        // everything out, an empty message is still sent.
        if (event.node.executable != null) return
        val hints = findForwardExecutables(event.node).ifEmpty { findBackwardExecutables(event.node) }
            .filter { it.permissionChecker.hasPermission(sender) }
            .map { makeHint(it, event.context) }
            .joinToString("\n")
        sender.sendMessage(hints)
    }

    private fun makeHint(
        node: CommandTreeNode,
        context: DCommandContext
    ): String {
        val executable = node.executable ?: return ""

        // Nullable argument types are shown as optional. For example, name: String and page: Int?
        // give "<name> [page]".
        val arguments =
            executable.arguments.joinToString(" ") { if (it.type.kType.isMarkedNullable) "[${it.token}]" else "<${it.token}>" }

        // Follows parent links from node up to the root, then reverses them so the tokens read
        // root first.
        val parents = generateSequence(node) { it.parent }.toList().asReversed()
        if (parents.isEmpty()) return ""
        return buildString {
            append("${ChatColor.AQUA}/" + context.bukkit.label)
            append(parents.joinToString(" ") { it.token })
            if (executable.arguments.isNotEmpty()) {
                append(" $arguments")
            }

            val help = executable.option.description
            if (help.isNotEmpty()) {
                append("${ChatColor.WHITE}: ")
                append(help)
            }
        }
    }

    private fun findForwardExecutables(node: CommandTreeNode): List<CommandTreeNode> {
        val result = LinkedList<CommandTreeNode>()
        with(ArrayList(listOf(node))) {
            while (isNotEmpty()) {
                // Depth-first search with an explicit stack that includes the start node itself.
                // The last child added is visited first.
                val current = removeLast()
                if (current.executable != null) result += current
                addAll(current.children)
            }
        }
        return result
    }

    private fun findBackwardExecutables(node: CommandTreeNode): List<CommandTreeNode> {
        // Starts at the parent because node's own subtree has already been searched, and returns
        // the first ancestor subtree that holds any executable.
        var parent = node.parent
        while (parent != null) {
            val forward = findForwardExecutables(parent)
            if (forward.isNotEmpty())
                return forward
            parent = parent.parent
        }
        return listOf()
    }
}

/*
 * Models what a ResultHandler is handed as a sealed hierarchy, so a when over CommandEvent can
 * cover Node, Argument, ParserCall and Failure exhaustively. Every subclass exposes a
 * DCommandContext through the base class. NodeType and ArgType are type parameters for handlers:
 * Node and Argument store a NodeType, ParserCall stores an ArgType, and Failure stores neither.
 */
package kr.melvizo.nekton.module.parse.result

import kr.melvizo.nekton.module.command.argument.parse.ArgumentOption
import kr.melvizo.nekton.module.command.argument.parse.ArgumentParser
import kr.melvizo.nekton.module.command.argument.parse.DArgumentParserContext
import kr.melvizo.nekton.module.command.dsl.CommandNode
import kr.melvizo.nekton.module.command.dsl.DCommandContext

sealed class CommandEvent<NodeType : CommandNode, ArgType: ArgumentOption<*>>(
    val context: DCommandContext
) {
    class Node<NodeType : CommandNode, ArgType: ArgumentOption<*>>(
        context: DCommandContext,
        val node: NodeType
    ) : CommandEvent<NodeType, ArgType>(context)

    class Argument<NodeType : CommandNode, ArgType: ArgumentOption<*>>(
        context: DCommandContext,
        val node: NodeType,
        val argumentIndex: Int,
    ) : CommandEvent<NodeType, ArgType>(context)

    /**
     * Unlike the other subclasses, it takes no context parameter and reaches the base context
     * through parserContext.context.context instead.
     */
    class ParserCall<NodeType : CommandNode, ArgType: ArgumentOption<*>>(
        val parserContext: DArgumentParserContext,
        val argument: ArgType,
        val parser: ArgumentParser<*>
    ) : CommandEvent<NodeType, ArgType>(parserContext.context.context)

    class Failure<NodeType : CommandNode, ArgType: ArgumentOption<*>>(
        context: DCommandContext,
        val exception: Exception
    ) : CommandEvent<NodeType, ArgType>(context)
}

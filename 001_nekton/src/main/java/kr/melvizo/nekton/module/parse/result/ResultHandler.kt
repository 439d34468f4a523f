package kr.melvizo.nekton.module.parse.result

import kr.melvizo.nekton.module.command.argument.parse.ArgumentOption
import kr.melvizo.nekton.module.command.dsl.CommandNode

/**
 * A fun interface, so a handler can be given as a lambda.
 */
fun interface ResultHandler<NodeType: CommandNode, ArgType: ArgumentOption<*>> {
    fun handle(event: CommandEvent<NodeType, ArgType>)
}

// TODO: Failure 발생 시 Failure에 발생한 event를 명시해야 함

/*
 * Input for ArgumentParser.parse: the command context plus the raw string to parse.
 */
package kr.melvizo.nekton.module.command.argument.parse

data class DArgumentParserContext(val context: CommandContext, val value: String)

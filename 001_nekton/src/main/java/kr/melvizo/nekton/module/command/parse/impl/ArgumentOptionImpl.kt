/*
 * Mutable settings for one argument: completer, range checker, token and parser.
 */
package kr.melvizo.nekton.module.command.parse.impl

import kr.melvizo.nekton.module.command.argument.parse.ArgumentParser
import kr.melvizo.nekton.module.command.argument.parse.ArgumentSpec
import kr.melvizo.nekton.module.command.argument.parse.RangeChecker
import kr.melvizo.nekton.module.command.argument.parse.TabCompleter
import kr.melvizo.nekton.module.command.dsl.DEFAULT_IMPLEMENTATION

/**
 * If no parser is passed, the default is resolved from the argument's type through
 * `DEFAULT_IMPLEMENTATION`.
 */
class ArgumentOptionImpl<T>(
    argument: ArgumentImpl<T>,
    override var completer: TabCompleter = TabCompleter.EMPTY,
    override var rangeChecker: RangeChecker = RangeChecker.SINGLE,
    override var token: String = "",
    override var parser: ArgumentParser<T> = DEFAULT_IMPLEMENTATION.defaultParserFor(argument)
) : ArgumentSpec<T>

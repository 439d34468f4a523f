/*
 * Mutable bundle of token, completer, range checker and parser for one argument.
 */
package kr.melvizo.nekton.module.command.argument.parse

interface ArgumentSpec<T> {
    var token: String
    var completer: TabCompleter
    var rangeChecker: RangeChecker
    var parser: ArgumentParser<T>
}

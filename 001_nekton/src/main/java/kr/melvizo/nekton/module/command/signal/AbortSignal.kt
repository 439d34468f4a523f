/*
 * Exception without a stack trace; NodeBuilder catches it to end an initializer's dry run.
 */
package kr.melvizo.nekton.module.command.signal

class AbortSignal : RuntimeException(
    "",
    null,
    false,
    false
), TerminalSignal

/*
 * Sealed marker subtype of Signal, implemented here by AbortSignal.
 */
package kr.melvizo.nekton.module.command.signal

sealed interface TerminalSignal : Signal

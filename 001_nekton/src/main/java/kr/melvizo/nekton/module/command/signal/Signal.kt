/*
 * Sealed marker root, so implementations are confined to this package and module.
 */
package kr.melvizo.nekton.module.command.signal

sealed interface Signal

/*
 * Anything identified by a string token; CommandNode builds on it.
 */
package kr.melvizo.nekton.module.command.dsl

interface TokenHolder {
    val token: String
}

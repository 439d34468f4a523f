/*
 * Parse outcome; value is nullable, so check succeed rather than value.
 */
package kr.melvizo.nekton.module.command.argument.parse

data class DArgumentParseResult<T>(val succeed: Boolean, val value: T?)

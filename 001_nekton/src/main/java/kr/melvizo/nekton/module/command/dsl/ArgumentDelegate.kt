/*
 * Lets a declared command argument be read as an ordinary Kotlin property delegated with `by`.
 */
package kr.melvizo.nekton.module.command.dsl

import kotlin.reflect.KProperty

fun interface ArgumentDelegate<T> {
    operator fun getValue(self: Any?, property: KProperty<*>): T
}

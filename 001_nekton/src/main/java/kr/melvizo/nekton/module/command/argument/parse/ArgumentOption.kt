/*
 * Describes a command argument that has a type and an ArgumentSpec, and serves its value through
 * property delegation.
 */
package kr.melvizo.nekton.module.command.argument.parse

import kr.melvizo.nekton.module.command.dsl.ArgumentDelegate
import kr.melvizo.nekton.module.command.dsl.TokenHolder
import kotlin.reflect.KProperty

interface ArgumentOption<T> : TokenHolder, ArgumentDelegate<T> {
    val type: ArgumentType
    val option: ArgumentSpec<T>

    override fun getValue(self: Any?, property: KProperty<*>): T
}

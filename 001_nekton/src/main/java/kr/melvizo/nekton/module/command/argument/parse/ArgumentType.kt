/*
 * Holds a KClass together with a KType as one value, compared by both.
 */
package kr.melvizo.nekton.module.command.argument.parse

import kotlin.reflect.KClass
import kotlin.reflect.KType

data class ArgumentType(val kClass: KClass<*>, val kType: KType)

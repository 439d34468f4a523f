/*
 * Holds one declared argument's value and acts as a property delegate, so a delegated property
 * reads whatever `setValue` last stored.
 */
package kr.melvizo.nekton.module.command.parse.impl

import kotlin.reflect.KProperty

import kr.melvizo.nekton.module.command.argument.parse.ArgumentOption
import kr.melvizo.nekton.module.command.argument.parse.ArgumentSpec
import kr.melvizo.nekton.module.command.argument.parse.ArgumentType

class ArgumentImpl<T>(override val type: ArgumentType) : ArgumentOption<T> {

    private var value: T? = null

    /**
     * `type` is already assigned here, which lets the option look up the default parser.
     */
    override val option: ArgumentSpec<T> = ArgumentOptionImpl(this)

    override val token: String
        get() = option.token

    override fun getValue(self: Any?, property: KProperty<*>): T {
        return value as T
    }

    fun setValue(value: Any?) {
        this.value = value as T
    }

}

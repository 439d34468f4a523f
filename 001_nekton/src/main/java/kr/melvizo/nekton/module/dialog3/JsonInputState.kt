/*
 * Holds one keyed input. build() makes its Setting from the key and the initial value. parse()
 * later fills the value from JSON, and value() returns it only after parse has run and only if it
 * is not null.
 */
package kr.melvizo.nekton.module.dialog3

import com.google.gson.JsonElement
import kr.melvizo.nekton.module.dialog.input.Setting

class JsonInputState<T>(
    private val component: (String, T) -> Setting,
    val key: String,
    val parser: (JsonElement) -> T
) : InputHandle<T> {
    private var initial: T? = null

    private var parsed = false
    /**
     * Set from initial at construction, when initial is still null; a later initial() call does
     * not change it.
     */
    private var value: T? = initial
    override fun value(): T {
        check(parsed) { "element is not parsed" }
        return checkNotNull(value) { "value is null" }
    }

    override fun initial(value: T): InputHandle<T> {
        this.initial = value
        return this
    }

    fun parse(element: JsonElement) {
        parsed = true

        value = parser(element)
    }


    @Suppress("UNCHECKED_CAST")
    fun build(): Setting {
        return component(key, initial as T)
    }
}

package kr.melvizo.nekton.module.dialog3

/**
 * A ReadOnlyValue that also accepts new values through setValue.
 */
interface MutableValue<T>  : ReadOnlyValue<T> {
    fun setValue(newValue: T)
}

package kr.melvizo.nekton.module.dialog3

/**
 * A ReadOnlyValue that also accepts new values through its value setter.
 */
interface MutableValue<T>  : ReadOnlyValue<T> {
    override var value: T
}

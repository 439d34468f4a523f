/*
 * Describes an input that yields a value and takes a starting value.
 */
package kr.melvizo.nekton.module.dialog3

interface InputHandle<T> {
    fun value(): T
    fun initial(value: T): InputHandle<T>
}

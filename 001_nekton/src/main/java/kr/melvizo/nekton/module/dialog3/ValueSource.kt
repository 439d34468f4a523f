/*
 * Offers a current value and takes MutableValue subscribers through subscribe.
 */
package kr.melvizo.nekton.module.dialog3

interface ValueSource<T> {
    fun subscribe(subscriber: MutableValue<T>)

    val value: T
}

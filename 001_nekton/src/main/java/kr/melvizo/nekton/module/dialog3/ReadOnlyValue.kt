/*
 * Exposes a readable value on an object that is also Suspendable.
 */
package kr.melvizo.nekton.module.dialog3

interface ReadOnlyValue<T> : Suspendable {
    val value: T
}

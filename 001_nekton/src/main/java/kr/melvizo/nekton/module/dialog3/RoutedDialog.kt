/*
 * Wraps a function that builds a dialog into a scope from typed data.
 */
package kr.melvizo.nekton.module.dialog3

open class RoutedDialog<T>(
    internal val function: (scope: DialogScope, data: T) -> Unit
)

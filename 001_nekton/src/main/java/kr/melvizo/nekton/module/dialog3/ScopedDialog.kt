/*
 * Wraps a DialogScope block as a RoutedDialog, passing it straight through.
 */
package kr.melvizo.nekton.module.dialog3

class ScopedDialog<T>(
    block: DialogScope.(T) -> Unit
) : RoutedDialog<T>(block)

/*
 * Declares what dialog-building code may call: navigation, remembered state, refresh, going back
 * and closing.
 */
package kr.melvizo.nekton.module.dialog3

import org.bukkit.entity.Player

interface DialogScope : ScreenBuilder {
    val router: Navigator
    val player: Player

    fun navigateWith(path: String, data: Any = nothing)
    fun <T> navigateWith(dialog: RoutedDialog<T>, data: T)

    fun <T : Suspendable> remember(initializer: () -> T): T

    fun refresh()
    fun goBack()
    fun closeAll()
    fun <T> mutableStateOf(value: T): MutableValue<T>

    /**
     * Remembers one state seeded with the source's current value and subscribed to it, so later
     * source values flow into the returned state.
     */
    fun <T> ValueSource<T>.collectAsState(): ReadOnlyValue<T> = remember {
        mutableStateOf(this.value).also {
            this.subscribe(it)
        }
    }

    fun key(key: Any) {
        TODO()
    }
}

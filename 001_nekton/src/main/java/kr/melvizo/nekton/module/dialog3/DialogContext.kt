/*
 * Binds one open dialog to its player, router and component host, and exposes navigation,
 * remembered state, refresh, back and close to dialog code. Most actions first check isValid,
 * which invalidate() clears for good. Forward navigation suspends the host before the router moves
 * on. mutableStateOf gives values whose every change asks the router to recompose this dialog with
 * its data.
 */
package kr.melvizo.nekton.module.dialog3

import org.bukkit.entity.Player

class DialogContext(
    override val router: DialogManager,
    private val layer: ComponentHost,
    override val player: Player,
    buildScope: ScreenBuilder,
    val path: String?,
    val data: Any,
    private val pop: DialogContext.() -> Unit,
    val dialog: RoutedDialog<Any>
) : ScreenBuilder by buildScope, DialogScope {
    /**
     * Starts true and turns false only through invalidate(), after which the checked actions throw
     * IllegalStateException.
     */
    var isValid = true
        private set

    override fun navigateWith(path: String, data: Any) {
        check(isValid)
        layer.suspend()
        router.navigateForward(player, path, data)
    }

    override fun <T> navigateWith(dialog: RoutedDialog<T>, data: T) {
        layer.suspend()
        router.navigateForward(player, dialog as RoutedDialog<Any>, data!!)
    }

    override fun <T : Suspendable> remember(initializer: () -> T): T {
        check(isValid)
        return layer.remember(initializer)
    }

    override fun refresh() {
        check(isValid)
        router.refresh(this)
    }

    override fun goBack() {
        check(isValid)
        // Back navigation is left to the pop lambda supplied when this context was built.
        this.pop(this)
    }

    override fun closeAll() {
        router.closeAll(player)
    }

    override fun <T> mutableStateOf(value: T): MutableValue<T> =
        ObservedState(value) {
            router.recompose(
                player, dialog, data
            )
        }

    fun invalidate() {
        isValid = false
    }

}

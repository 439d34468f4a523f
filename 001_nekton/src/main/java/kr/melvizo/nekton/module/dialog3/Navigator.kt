/*
 * Declares how dialogs are registered under string paths and opened for a player, either by path
 * or by routed dialog, and create builds a DialogManager from the given plugin and view model
 * factory.
 */
package kr.melvizo.nekton.module.dialog3

import java.io.Closeable

import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

interface Navigator : Closeable {
    val viewModelFactory: ViewModelProvider

    fun <A> route(
        path: String,
        block: DialogScope.(A) -> Unit,
    ): RoutedDialog<A>

    fun navigateWith(
        player: Player,
        path: String,
        data: Any = nothing,
    )

    fun <A> navigateWith(
        player: Player,
        dialog: RoutedDialog<A>,
        data: A,
    )

    companion object {
        fun create(
            plugin: JavaPlugin,
            viewModelFactory: ViewModelProvider = viewModelFactory { },
        ): Navigator = DialogManager(
            plugin = plugin,
            viewModelFactory = viewModelFactory,
        )

    }
}

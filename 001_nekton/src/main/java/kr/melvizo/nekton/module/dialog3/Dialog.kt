/*
 * Top-level helpers for the dialog DSL. They wrap untyped dialog bodies as RoutedDialog<Any> and
 * navigate or nest them with a shared placeholder as data. They also adapt input handles and state
 * values to Kotlin property delegates, and build a view-model provider that dialog scopes look up
 * by reified class.
 */
package kr.melvizo.nekton.module.dialog3

import kotlin.reflect.KProperty
import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin
import java.util.UUID

fun example(plugin: JavaPlugin) {
    val router = DialogManager(plugin)

    router.route("shop") { shopName: String ->
        title("상점: $shopName")
    }

    router.route("shop setting") { shopId: UUID ->
        title("상점 설정")
        val name by textInput("이름")
    }
}

/**
 * Shared placeholder passed as data when a dialog needs none; the wrappers below ignore it.
 */
val nothing: Any = Any()
fun routedDialog(action: DialogScope.() -> Unit): RoutedDialog<Any> {
    // The data argument is discarded, so the body only ever receives the scope.
    return RoutedDialog { scope, _ -> action(scope) }
}

fun Navigator.navigate(
    player: Player,
    dialog: RoutedDialog<Any>,
    data: Any = nothing
) = navigateWith(player, dialog, data)

fun DialogScope.navigate(
    dialog: RoutedDialog<Any>,
    data: Any = nothing
) = navigateWith(dialog, data)

/**
 * Runs the other dialog's body directly against this scope instead of navigating, so its content
 * is added to the current dialog.
 */
fun DialogScope.nest(routedDialog: RoutedDialog<Any>) = routedDialog.function(this, nothing)


operator fun <T> InputHandle<T>.getValue(self: Any?, property: KProperty<*>): T {
    return value()
}

fun <T> MutableDialogStateFlow(value: T): StateHolder<T> {
    return ObservableState(value)
}

fun <T> StateHolder<T>.asStateFlow(): ValueSource<T> {
    return this
}

/**
 * Each call creates a new forwarding view without a setter; reads and lifecycle calls reach the
 * original.
 */
fun <T> MutableValue<T>.asState(): ReadOnlyValue<T> {
    return object : ReadOnlyValue<T> {
        override val isTerminated: Boolean
            get() = this@asState.isTerminated
        override val value: T
            get() = this@asState.value

        override fun resume() {
            this@asState.resume()
        }

        override fun suspend() {
            this@asState.suspend()
        }

        override fun terminate() {
            this@asState.terminate()
        }

    }
}

operator fun <T> ReadOnlyValue<T>.getValue(self: Any?, property: KProperty<*>): T {
    return value
}

operator fun <T> MutableValue<T>.setValue(self: Any?, property: KProperty<*>, value: T) {
    this.value = value
}

inline fun <reified T : ViewModelBase> ViewModelProvider.viewModel(): T {
    return viewModel(T::class.java)
}

inline fun <reified T : ViewModelBase> ViewModelProviderBuilder.add(
    noinline initializer: () -> T
) = add(T::class.java, initializer)

/**
 * The builder is filled by the caller's block first, and build is called only after that.
 */
fun viewModelFactory(builderAction: ViewModelProviderBuilder.() -> Unit): ViewModelProvider {
    val builder = MapViewModelProviderBuilder()
    builderAction(builder)
    return builder.build()
}

/**
 * The factory lookup and initializer sit inside the block given to remember, so they run only when
 * remember evaluates that block.
 */
inline fun <reified T : ViewModelBase> DialogScope.viewModel(noinline initializer: T.() -> Unit = {}): T {
    return remember {
        val viewModel = router.viewModelFactory.viewModel<T>()
        initializer(viewModel)
        viewModel
    }
}

@DialogDsl
fun BodyDefinition(definition: DialogScope.() -> Unit): DialogScopeCallback {
    return object : DialogScopeCallback {
        override fun invoke(scope: DialogScope) {
            scope.definition()
        }
    }
}

fun DialogScope.append(body: DialogScopeCallback) {
    body.invoke(this)
}

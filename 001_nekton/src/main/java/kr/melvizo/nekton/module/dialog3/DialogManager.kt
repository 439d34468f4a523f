/*
 * Keeps a per-player stack of dialog layers and turns routed dialog functions into dialogs sent to
 * the client. Routes are stored under a path by route. Navigation clears a player's stack, then
 * navigateForward builds a DialogContext, runs the dialog function into a DialogBuilder,
 * serializes the result, sends it and pushes the new layer. A close reported through the builder's
 * afterAction reaches pop, which drops the top layer and rebuilds the one beneath through
 * recompose, or closes everything when none is left. Navigation, refresh and closeAll queue their
 * work on one executor, while recompose and pop run on whichever thread calls them.
 */
package kr.melvizo.nekton.module.dialog3

import com.google.common.cache.CacheBuilder
import java.io.Closeable
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kr.melvizo.nekton.module.dialog.json.DialogSerializer
import kr.melvizo.nekton.module.feature.api.DialogFeature
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

/**
 * The default factory gives a single-thread executor, so queued tasks run one at a time in the
 * order they were submitted; the factory is invoked once, when the manager is built.
 */
class DialogManager(
    private val plugin: JavaPlugin,
    executor: () -> ExecutorService = { Executors.newSingleThreadExecutor() },
    override val viewModelFactory: ViewModelProvider = viewModelFactory { }
) : Closeable, Navigator {
    private val executor = executor()
    // The callback registry shares this executor; navigateForward clears the player's entries from
    // it before each new dialog is built.
    private val host = DialogCallbackRegistry(plugin, this.executor)
    // Route table from path to dialog; calling route again with the same path replaces the earlier
    // entry.
    private val map = ConcurrentHashMap<String, ScopedDialog<*>>()
    // Past 5000 players the cache may evict a stack, after which getOrCreateStack starts that
    // player over with an empty one.
    private val stacks = CacheBuilder.newBuilder().maximumSize(5000).build<UUID, LayerList>()

    init {
        // A close reported by the client drops the player's whole stack; if getPlayer returns null
        // because the player is offline, nothing happens.
        registerDialogCloseListener(plugin) {
            closeAll(Bukkit.getPlayer(it) ?: return@registerDialogCloseListener)
        }
    }

    override fun <T> route(path: String, action: DialogScope.(T) -> Unit): RoutedDialog<T> {
        return ScopedDialog<T>(action).also { map[path] = it }
    }

    override fun navigateWith(player: Player, path: String, data: Any) {
        executor.execute {
            val stack = getOrCreateStack(player.uniqueId)
            stack.layers.forEach { it.terminate() }
            stack.layers.clear()

            // An unrouted path throws a NullPointerException inside the task, after the stack has
            // already been cleared.
            val scope = map[path]!!
            navigateForward(player, scope as RoutedDialog<Any>, data)
        }
    }

    override fun <T> navigateWith(
        player: Player,
        dialog: RoutedDialog<T>,
        data: T
    ) {
        // Like the path overload, the stack is cleared on the executor before navigateForward
        // queues its work.
        executor.execute {
            val stack = getOrCreateStack(player.uniqueId)
            stack.layers.forEach { it.terminate() }
            stack.layers.clear()
            // Null data fails the !! check, also after the stack was cleared.
            navigateForward(player, dialog as RoutedDialog<Any>, data!!)
        }
    }

    // Rebuilds the top layer in place with the same dialog, path and data, instead of pushing a
    // new layer.
    internal fun refresh(scope: DialogContext) {
        executor.execute {
            val player = scope.player

            val stack = getOrCreateStack(player.uniqueId)
            // last() throws NoSuchElementException when the player has no open layer, which ends
            // the task.
            val layer = stack.layers.last()


            // Once invalidated, the old context's pop does nothing, so a late close from the
            // previous build cannot remove this layer.
            scope.invalidate()


            val buildScope = DialogBuilder(host, player)

            val newScope = DialogContext(
                router = this,
                layer = layer,
                player = player,
                buildScope = buildScope,
                path = scope.path,
                data = scope.data,
                pop = { pop(player, stack, this) },
                dialog = scope.dialog
            )

            // The layer is suspended and then resumed with the new context, so it keeps its place
            // on the stack while its scope is swapped.
            layer.suspend()
            layer.resume(newScope)

            // 빌드
            scope.dialog.function.invoke(newScope, newScope.data)
            buildScope.afterAction = { closed ->
                if (closed) {
                    pop(player, stack, newScope)
                }
            }
            val dialog = buildScope.build()

            val json = DialogSerializer.serialize(dialog).asJsonObject
            DialogFeature.sendDialog(player, json)
        }
    }

    // The default stack argument is looked up on the calling thread, before the task is queued.
    internal fun navigateForward(
        player: Player,
        routedDialog: RoutedDialog<Any>,
        data: Any = nothing,
        stack: LayerList = getOrCreateStack(player.uniqueId)
    ) {
        executor.execute {
            // 1) 같은 dialog && 같은 data면 토글: 맨 위만 제거
            val top = stack.layers.lastOrNull()
            // With stack [A(1)], a second call with A and data 1 removes and terminates that
            // layer, then the code below pushes a fresh one, leaving [A(1)] rather than [A(1),
            // A(1)]; data is compared with equals.
            if (top != null && top.scope.dialog == routedDialog && top.scope.data == data) {
                stack.layers.removeLast().terminate()
            }

            // 2) 새 스코프 생성 + 빌드
            val buildScope = DialogBuilder(host, player)
            val layer: ComponentHost = ComponentHost()

            val scope = DialogContext(
                router = this,
                layer = layer,
                player = player,
                buildScope = buildScope,
                path = null,
                data = data,
                pop = { pop(player, stack, this) },
                dialog = routedDialog
            )

            // 3) 리스너 제거
            host.remove(player)

            // 4) 화면 전송
            layer.resume(scope)
            routedDialog.function(scope, data)
            val dialog = buildScope.build()
            val json = DialogSerializer.serialize(dialog).asJsonObject
            DialogFeature.sendDialog(player, json)

            // 5) 스택에 푸시
            stack.layers.add(layer)
            // When the builder reports closed, pop removes this layer only if scope is still valid
            // and still on top.
            buildScope.afterAction = { closed ->
                if (closed) {
                    pop(player, stack, scope)
                }
            }
        }
    }

    internal fun navigateForward(
        player: Player,
        path: String,
        data: Any
    ) {
        // An unrouted path throws a NullPointerException here, on the caller's thread, before
        // anything is queued.
        navigateForward(player, (map[path]!! as RoutedDialog<Any>), data)
    }

    fun closeAll(player: Player) {
        // Runs on the executor, like every other change to a stack. Without a stored stack it
        // sends no close to the client.
        executor.execute {
            val stack = stacks.getIfPresent(player.uniqueId) ?: return@execute
            stack.layers.forEach { it.terminate() }
            stack.layers.clear()
            // Removing the cache entry makes the next navigation start from a new, empty stack.
            stacks.invalidate(player.uniqueId)
            DialogFeature.closeDialog(player)
        }
    }

    // Rebuilds the top layer with new data for a routed path; unlike refresh, it runs directly on
    // the calling thread.
    internal fun recompose(player: Player, path: String, data: Any) {
        // An unrouted path throws IllegalArgumentException here, instead of the
        // NullPointerException thrown by the other lookups.
        val scope = map[path] ?: throw IllegalArgumentException()
        scope as RoutedDialog<Any>

        val stack = getOrCreateStack(player.uniqueId)
        // With no layer open, nothing is rebuilt or sent.
        val layer = stack.layers.lastOrNull() ?: return

        // 리컴포지션 중복 방지
        if (layer.state == LifecycleState.Resuming) return


        // The old context is invalidated first, so its pop callback no longer acts on this layer.
        layer.scope.invalidate()


        val buildScope = DialogBuilder(host, player)

        val newScope = DialogContext(
            router = this,
            layer = layer,
            player = player,
            buildScope = buildScope,
            path = path,
            data = data,
            pop = { pop(player, stack, this) },
            dialog = scope
        )

        layer.resume(newScope)

        // 빌드
        scope.function.invoke(newScope, newScope.data)
        buildScope.afterAction = { closed ->
            if (closed) {
                pop(player, stack, newScope)
            }
        }
        val dialog = buildScope.build()

        val json = DialogSerializer.serialize(dialog).asJsonObject
        DialogFeature.sendDialog(player, json)
    }

    // Does the same rebuild as the path overload but leaves path null; pop uses it to redraw the
    // layer under a removed one.
    internal fun recompose(player: Player, routedDialog: RoutedDialog<Any>, data: Any) {
        val stack = getOrCreateStack(player.uniqueId)

        val layer = stack.layers.lastOrNull() ?: return

        // 리컴포지션 중복 방지
        if (layer.state == LifecycleState.Resuming) return


        layer.scope.invalidate()

        val buildScope = DialogBuilder(host, player)

        val newScope = DialogContext(
            router = this,
            layer = layer,
            player = player,
            buildScope = buildScope,
            path = null,
            data = data,
            pop = { pop(player, stack, this) },
            dialog = routedDialog
        )

        layer.resume(newScope)

        // 빌드
        routedDialog.function(newScope, newScope.data)
        buildScope.afterAction = { closed ->
            if (closed) {
                pop(player, stack, newScope)
            }
        }
        val dialog = buildScope.build()

        val json = DialogSerializer.serialize(dialog).asJsonObject
        DialogFeature.sendDialog(player, json)
    }


    // With stack [A, B], closing B removes and terminates it, then A is rebuilt through recompose
    // with its own dialog and data; with stack [A] the stack empties and closeAll sends the close.
    private fun pop(player: Player, stack: LayerList, scope: DialogContext) {
        // Contexts invalidated by a later rebuild are ignored.
        if (!scope.isValid) return

        val top = stack.layers.lastOrNull()
        // Only the top layer's current context can pop; a close from any other context does
        // nothing.
        if (top?.scope != scope) return

        // top 레이어 제거
        stack.layers.removeLast().terminate()
        val prev = stack.layers.lastOrNull()?.scope

        if (prev == null) {
            closeAll(player)
            return
        }

        recompose(player, prev.dialog, prev.data)
    }

    // Creates and stores an empty stack on first use; the lookup and the put are two separate
    // cache calls.
    private fun getOrCreateStack(playerId: UUID): LayerList {
        return stacks.getIfPresent(playerId) ?: LayerList().also { stacks.put(playerId, it) }
    }

    override fun close() {
        // shutdownNow stops the executor and drops tasks not yet started, so queued navigations
        // and closes never run.
        executor.shutdownNow()
    }
}

/*
 * Extension helpers that register a click handler for a player and wrap the returned namespaced
 * key in a dialog action.
 */
package kr.melvizo.nekton.module.dialog3

import com.google.gson.JsonObject
import kr.melvizo.nekton.module.dialog.action.CustomDialogAction
import kr.melvizo.nekton.module.dialog.action.DynamicCustomDialogAction
import org.bukkit.entity.Player

fun DialogCallbackRegistry.CustomEventDialogAction(player: Player, onClick: () -> Unit): CustomDialogAction {
    val id = add(player) {
        onClick()
    }
    // The handler ignores the click payload, and only the key identifies it.
    return CustomDialogAction(id, "")

}

fun DialogCallbackRegistry.DynamicCustomEventDialogAction(
    player: Player,
    onClick: (JsonObject) -> Unit
): DynamicCustomDialogAction {
    val id = add(player) {
        // asJsonObject throws if the payload is not a JSON object.
        onClick(it.asJsonObject)
    }
    return DynamicCustomDialogAction(id)
}

private fun runWithCatching(action: () -> Unit) {
    try {
        action()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun <T> List<T>.asList() = this

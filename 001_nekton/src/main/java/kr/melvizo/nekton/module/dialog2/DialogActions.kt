/*
 * Wraps plain callbacks as dialog actions. Each action registers a one-shot key in the registry
 * with the default five-minute expiry and carries the formatted id, so the callback runs at most
 * once.
 */
package kr.melvizo.nekton.module.dialog2

import com.google.gson.JsonObject
import kr.melvizo.nekton.module.dialog.action.CustomDialogAction
import kr.melvizo.nekton.module.dialog.action.DynamicCustomDialogAction

fun ClickKeyRegistry.CustomEventDialogAction(
    payload: String = "",
    onClick: () -> Unit
): CustomDialogAction {
    val id = formatKey(
        createKey { onClick() }
    )
    // The payload goes only into the action; the callback never receives it.
    return CustomDialogAction(id, payload)
}

fun ClickKeyRegistry.DynamicCustomEventDialogAction(
    onClick: (JsonObject) -> Unit
): DynamicCustomDialogAction {
    val id = formatKey(
        createKey { event ->
            val data = event.data!!
            onClick(data.asJsonObject)
        }
    )
    return DynamicCustomDialogAction(id)
}

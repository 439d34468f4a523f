/*
 * Holds one player's dialog callbacks, keyed by callback UUID.
 */
package kr.melvizo.nekton.module.dialog3

import com.google.gson.JsonElement
import java.util.HashMap
import java.util.UUID

internal class CallbackMap {
    val callbacks = HashMap<UUID, (JsonElement) -> Unit>()
}

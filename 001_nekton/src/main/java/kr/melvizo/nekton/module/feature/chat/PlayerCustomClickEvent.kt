/*
 * Custom click data: a nullable JSON payload plus a NamespacedKey id.
 */
package kr.melvizo.nekton.module.feature.chat

import com.google.gson.JsonElement
import org.bukkit.NamespacedKey

data class PlayerCustomClickEvent(
    val payload: JsonElement?,
    val id: NamespacedKey
)

/*
 * Gson helper that writes numeric properties only when present.
 */
package kr.melvizo.nekton.module.dialog.json

import com.google.gson.JsonObject

/**
 * Leaves the key absent instead of writing a JSON null.
 */
internal fun JsonObject.addPropertyIfNotNull(key: String, value: Number?) {
    value?.let {
        addProperty(key, it)
    }
}

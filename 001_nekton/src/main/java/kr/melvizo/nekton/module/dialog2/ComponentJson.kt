/*
 * Turns an item's meta into a JSON string: it takes the meta's string form, parses it with Gson
 * and rewrites "1b"/"0b" strings into JSON booleans. Returns null when the item has no meta or no
 * string form.
 */
package kr.melvizo.nekton.module.dialog2

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import org.bukkit.inventory.ItemStack

fun ItemStack.extractComponentString(): String? = this
    .itemMeta
    ?.asString
    ?.let { JsonParser.parseString(it) }
    ?.let { convert1b0bRecursively(it) }
    ?.toString()

// Replaces the "1b"/"0b" byte strings with JSON booleans throughout the tree
fun convert1b0bRecursively(jsonElement: JsonElement): JsonElement = when {
    // Objects and arrays are rebuilt as new copies, so the parsed input tree is left unmodified.
    jsonElement.isJsonObject -> {
        val obj = jsonElement.asJsonObject
        val newObj = JsonObject()
        for ((key, value) in obj.entrySet()) {
            newObj.add(key, convert1b0bRecursively(value))
        }
        newObj
    }

    jsonElement.isJsonArray -> {
        val array = jsonElement.asJsonArray
        val newArray = JsonArray()
        for (item in array) {
            newArray.add(convert1b0bRecursively(item))
        }
        newArray
    }

    // Only string primitives are checked. Numbers, real booleans and JSON null pass through
    // unchanged.
    jsonElement.isJsonPrimitive && jsonElement.asJsonPrimitive.isString -> {
        when (jsonElement.asString) {
            "1b" -> JsonPrimitive(true)
            "0b" -> JsonPrimitive(false)
            else -> jsonElement
        }
    }

    else -> jsonElement
}

/*
 * Encodes a container's slot list as a JSON array, using each slot's string serializer and null
 * for empty slots, and parses it back.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal object ContainerSerializer {
    fun serialize(items: List<ContainerItemStack?>): String {
        return Json.encodeToString<List<ContainerItemStack?>>(items)
    }

    fun deserialize(json: String): List<ContainerItemStack?> {
        return Json.decodeFromString<List<ContainerItemStack?>>(json)
    }
}

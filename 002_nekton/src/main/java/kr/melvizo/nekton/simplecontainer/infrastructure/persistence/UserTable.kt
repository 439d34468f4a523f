/*
 * Defines the user table, keyed by player UUID, which holds a JSON list of container ids.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.jetbrains.exposed.dao.id.UUIDTable
import org.jetbrains.exposed.sql.json.json

internal object UserTable : UUIDTable("user") {
    /**
     * For example, ids 3 and 7 are stored as the text [3,7].
     */
    val containers  = json<List<Long>>(
        "containers",
        { Json.encodeToString<List<Long>>(it) },
        { Json.decodeFromString<List<Long>>(it) },
    )
}

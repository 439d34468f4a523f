/*
 * Defines the container table: a Long id, JSON items text, an item count and a creation time
 * stored as text.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import java.time.format.DateTimeFormatter
import org.jetbrains.exposed.dao.id.LongIdTable

internal object ContainerTable: LongIdTable("container") {
    val items = text("items")
    val itemAmount = integer("item_amount")
    val createdTime = text("created_time")
}

/**
 * The mapper uses this to both write and read created_time, so changing it can stop existing rows
 * from parsing.
 */
internal val dateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME

package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import org.jetbrains.exposed.dao.id.LongIdTable

/**
 * items holds JSON text and created_time ISO text; ContainerMapper does both conversions.
 */
internal object ContainerTable: LongIdTable("container") {
    val items = text("items")
    val itemAmount = integer("item_amount")
    val createdTime = text("created_time")
}

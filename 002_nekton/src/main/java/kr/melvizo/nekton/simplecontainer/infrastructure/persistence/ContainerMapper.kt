/*
 * Converts between container table rows and Container objects. Reading parses the items JSON into
 * a nullable ItemStack list and the creation time from ISO text, and writing does the reverse.
 * Both directions must use the same serializer and formatter.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import java.time.LocalDateTime
import kr.melvizo.nekton.module.exposed.dao.entity.mapper.EntityMapper
import kr.melvizo.nekton.simplecontainer.domain.Container
import org.jetbrains.exposed.sql.ResultRow
import org.jetbrains.exposed.sql.statements.UpdateBuilder

internal object ContainerMapper : EntityMapper<Long, Container> {
    override fun id(entity: Container) = entity.id

    override fun mapEntity(row: ResultRow): Container {
        // Items come back as a list in slot order, and a null entry marks an empty slot; for
        // example [encoded, null] gives a stack, then an empty slot.
        val serializedItems = ContainerSerializer.deserialize(row[ContainerTable.items])
        val createdTime = row[ContainerTable.createdTime].let { LocalDateTime.parse(it, dateTimeFormatter) }
        return Container(
            id = row[ContainerTable.id].value,
            items = serializedItems.map { it?.value },
            itemAmount = row[ContainerTable.itemAmount],
            createdTime = createdTime,
        )
    }

    override fun mapBuilder(entity: Container, builder: UpdateBuilder<*>) {
        builder[ContainerTable.id] = entity.id
        // Wraps each non-null stack and keeps the nulls, so the stored list has the same length as
        // entity.items.
        val serializedItems = entity.items.map { it?.let { ContainerItemStack(it) } }
        builder[ContainerTable.items] = ContainerSerializer.serialize(serializedItems)
        builder[ContainerTable.itemAmount] = entity.itemAmount
        builder[ContainerTable.createdTime] = entity.createdTime.format(dateTimeFormatter)
    }
}

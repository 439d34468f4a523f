/*
 * Maps user table rows to User objects and back. The player UUID is the row id, and the containers
 * field is the list of that player's container ids, stored as a JSON column.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import java.util.UUID
import kr.melvizo.nekton.module.exposed.dao.entity.mapper.EntityMapper
import kr.melvizo.nekton.simplecontainer.domain.User
import org.jetbrains.exposed.sql.ResultRow
import org.jetbrains.exposed.sql.statements.UpdateBuilder

internal object UserMapper : EntityMapper<UUID, User> {
    override fun id(entity: User) = entity.playerId

    override fun mapBuilder(entity: User, builder: UpdateBuilder<*>) {
        builder[UserTable.id] = entity.playerId
        // The whole id list is written at once as one column value.
        builder[UserTable.containers] = entity.containers
    }

    override fun mapEntity(row: ResultRow): User {
        val containers = row[UserTable.containers]
        return User(
            playerId = row[UserTable.id].value,
            containers = containers
        )
    }
}

/*
 * Converts secure chests to and from rows of SecureChestTable for the entity mapper interface,
 * storing the location as its string form.
 */
package kr.melvizo.nekton.securechest.model

import java.util.UUID

import kr.melvizo.nekton.module.exposed.dao.entity.mapper.EntityMapper

import org.jetbrains.exposed.sql.ResultRow
import org.jetbrains.exposed.sql.statements.UpdateBuilder

object SecureChestMapper: EntityMapper<UUID, SecureChest> {
    override fun id(entity: SecureChest) = entity.id

    override fun mapBuilder(entity: SecureChest, builder: UpdateBuilder<*>) {
        builder[SecureChestTable.id] = entity.id
        // Stored as x,y,z,world text, which mapEntity parses back with fromString, so the two
        // formats must stay in step.
        builder[SecureChestTable.location] = entity.location.toString()
        builder[SecureChestTable.password] = entity.password
        builder[SecureChestTable.owner] = entity.owner
    }

    override fun mapEntity(row: ResultRow): SecureChest {
        // The id column holds an EntityID, so value unwraps the plain UUID.
        val id = row[SecureChestTable.id].value
        val location = ChestLocation.fromString(row[SecureChestTable.location])
        val password = row[SecureChestTable.password]
        val owner = row[SecureChestTable.owner]

        return SecureChest(id, owner, location, password)
    }
}

/*
 * Converts between result rows and entities, writes an entity into a statement, and extracts its
 * key; withId throws unless overridden.
 */
package kr.melvizo.nekton.module.exposed.dao.entity.mapper

import org.jetbrains.exposed.sql.ResultRow
import org.jetbrains.exposed.sql.statements.UpdateBuilder

interface EntityMapper<ID, E> {
    fun mapEntity(row: ResultRow): E

    fun mapBuilder(entity: E, builder: UpdateBuilder<*>)

    fun withId(entity: E, id: ID): E {
        throw NotImplementedError()
    }

    fun id(entity: E): ID
}

/*
 * Declares an Exposed IdTable subclass keyed by a comparable ID type, with a second type parameter
 * V.
 */
package kr.melvizo.nekton.module.exposed.cache

import org.jetbrains.exposed.dao.id.EntityID
import org.jetbrains.exposed.dao.id.IdTable
import org.jetbrains.exposed.sql.Column

class IdColumnTable<ID: Comparable<ID>, V>: IdTable<ID>() {
    override val id: Column<EntityID<ID>>
        get() = TODO("Not yet implemented")
}

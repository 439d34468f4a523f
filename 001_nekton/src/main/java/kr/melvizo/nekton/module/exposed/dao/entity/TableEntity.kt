/*
 * Exposed DAO Entity base that wraps a raw id and its IdTable into the EntityID, keeping the table
 * as tb.
 */
package kr.melvizo.nekton.module.exposed.dao.entity

import org.jetbrains.exposed.dao.Entity
import org.jetbrains.exposed.dao.id.EntityID
import org.jetbrains.exposed.dao.id.IdTable

open class TableEntity<Id : Comparable<Id>, Table : IdTable<Id>>(id: Id, val tb: Table) :
    Entity<Id>(EntityID(id, tb))

/*
 * Wraps an Exposed Entity whose identifier is an Int EntityID.
 */
package kr.melvizo.nekton.module.exposed.cache

import org.jetbrains.exposed.dao.Entity
import org.jetbrains.exposed.dao.id.EntityID

class IdEntity(id: EntityID<Int>): Entity<Int>(id)

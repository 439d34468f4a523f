package kr.melvizo.nekton.module.exposed.dao.entity.mapper

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.statements.UpdateBuilder

// sets a value whose type is only known at runtime
@Suppress("UNCHECKED_CAST")
internal fun <U, C> UpdateBuilder<out U>.mySet(column: Column<C>, value: Any?) {
    // The erased cast is never checked here; a mismatched value fails only later.
    this[column] = value as C
}

/*
 * Backs a ColumnAccessor for one Exposed table with an array that has one nullable slot per table
 * column, and every slot starts as null.
 */
package kr.melvizo.nekton.module.exposed.cache

import kr.melvizo.nekton.module.exposed.dao.ColumnAccessor
import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Table

class ColumnValues<T: Table>(private val table: T)
    : ColumnAccessor<T> {
    private val values: Array<Any?> = Array(table.columns.size) { null }

    override fun <V> get(column: Column<V>): V {
        column.name
        TODO("Not yet implemented")
    }

    override fun <V> set(column: Column<V>, value: V): Unit = TODO("Not yet implemented")
}

/*
 * Typed read and write of a value by Exposed column, usable with bracket syntax.
 */
package kr.melvizo.nekton.module.exposed.dao

import org.jetbrains.exposed.sql.Column

interface ColumnAccessor<T> {
    operator fun <V> get(column: Column<V>): V
    operator fun <V> set(column: Column<V>, value: V)
}

/*
 * Abstract base that implements TableRepository and adds no members of its own.
 */
package kr.melvizo.nekton.module.exposed.dao

import org.jetbrains.exposed.sql.Table

abstract class AbstractTableRepository<ID : Any, E : Any, TABLE : Table>
    : TableRepository<ID, E, TABLE>

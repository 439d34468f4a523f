/*
 * Declares a Store whose entities live in an Exposed table, adding filtered queries, creation from
 * an id and transactions that hand the action the table. The inline companion create captures the
 * id and entity classes as KClass values and passes them to the internal create, which falls back
 * to a reflective mapper when none is given and returns an ExposedRepository.
 */
package kr.melvizo.nekton.module.exposed.dao

import kotlin.reflect.KClass
import kr.melvizo.nekton.module.data.store.Store
import kr.melvizo.nekton.module.exposed.cache.ExposedRepository
import kr.melvizo.nekton.module.exposed.dao.entity.mapper.EntityMapper
import kr.melvizo.nekton.module.exposed.dao.entity.mapper.ReflectiveEntityMapper
import org.jetbrains.exposed.dao.id.IdTable
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.Table
import org.jetbrains.exposed.sql.Transaction

interface TableRepository<ID : Any, E : Any, TABLE : Table> : Store<ID, E> {

    fun find(where: Op<Boolean>): List<E>

    /**
     * The default throws NotImplementedError, so creation works only where an implementation
     * overrides it.
     */
    fun create(initializer: (ID) -> E): E {
        throw NotImplementedError()
    }

    /**
     * The action runs with the Transaction as receiver and the repository's table as its argument.
     */
    fun <T> transactionalWith(action: Transaction.(TABLE) -> T): T

    override fun <T> transactional(action: () -> T): T

    val table: TABLE

    companion object {

        inline fun <reified ID : Comparable<ID>, reified E : Any, T : IdTable<ID>> create(
            database: Database,
            table: T,
            entityMapper: EntityMapper<ID, E>? = null
        ) = create(database, E::class, ID::class, table, entityMapper)

        /**
         * PublishedApi lets the public inline create call this internal function from callers'
         * inlined code.
         */
        @PublishedApi
        internal fun <ID : Comparable<ID>, E : Any, T : IdTable<ID>> create(
            database: Database,
            entityKClass: KClass<E>,
            idKClass: KClass<ID>,
            table: T,
            entityMapper: EntityMapper<ID, E>? = null
        ): TableRepository<ID, E, T> {
            table.nameInDatabaseCase()
            // without an explicit mapper, entities are mapped through the primary constructor by reflection
            val mapper = entityMapper ?: ReflectiveEntityMapper(entityKClass, table)
            return ExposedRepository(database, table, mapper, idKClass, entityKClass)
        }
    }
}

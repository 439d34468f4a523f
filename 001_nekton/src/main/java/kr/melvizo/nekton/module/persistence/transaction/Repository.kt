package kr.melvizo.nekton.module.persistence.transaction

import java.io.Closeable
import kotlin.reflect.KProperty1
import kr.melvizo.nekton.module.data.store.Store
import kr.melvizo.nekton.module.data.store.TypedStore

/**
 * A typed store of entities keyed by ID that must be closed after use.
 */
interface Repository<ID: Any, E: Any>: Closeable, TypedStore<ID, E> {
    fun idOf(entity: E): ID

    fun <T> transactional(action: () -> T): T

    /**
     * The result is a Set, so each matching entity appears once.
     */
    fun <T: Any> findBy(property: KProperty1<E, T>, value: T): Set<E>

    /**
     * Registers a store that maps each value of [property] to the ids of the entities holding it.
     */
    fun <T: Any> addReferenceStore(property: KProperty1<E, T>, store: Store<T, ReferenceSet<T, ID>>)

    fun all(): Iterable<E>
}

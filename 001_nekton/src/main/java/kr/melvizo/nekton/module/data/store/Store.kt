package kr.melvizo.nekton.module.data.store

/**
 * Store of entities of type [E] identified by [ID], with access to all stored entities at once.
 */
interface Store<ID : Any, E : Any> : AutoCloseable, TypedStore<ID, E> {
    fun all(): Collection<E>

    /**
     * Loads every entity through all() to collect ids; duplicate ids collapse into one.
     */
    fun allIds(): Set<ID> {
        return all().map { idOf(it) }.toHashSet()
    }

    fun count(): Long

    fun idOf(entity: E): ID

    override fun close() { }

    fun <T> transactional(action: () -> T): T

    /**
     * Saves one at a time, not inside transactional.
     */
    fun saveAll(entities: Iterable<E>) {
        entities.forEach { save(it) }
    }
}

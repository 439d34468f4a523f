package kr.melvizo.nekton.module.data.store

/**
 * @see Store
 */
abstract class AbstractStore<ID : Any, E : Any> : Store<ID, E> {

    /**
     * Wrappers for single-entity and batch operations; each one runs the given action and returns its result.
     */
    inner class StoreOperations {
        /**
         * Inline, so a return inside the action returns from the calling function.
         */
        inline fun readSingular(action: () -> E?): E? = action()

        /**
         * The id is not read here; only the action's result is returned.
         */
        inline fun deleteSingular(id: ID, action: () -> Boolean): Boolean = action()

        inline fun saveSingular(action: () -> E): E = action()

        inline fun <T : Iterable<E>> readBatch(action: () -> T): T = action()
    }
}

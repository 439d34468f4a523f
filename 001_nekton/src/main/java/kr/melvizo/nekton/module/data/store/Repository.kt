package kr.melvizo.nekton.module.data.store

import kr.melvizo.nekton.module.store.cache.Cache
import kr.melvizo.nekton.module.data.store.id.IdGenerator
import kr.melvizo.nekton.module.data.store.id.IdGenerator.Companion.createIdGenerator

interface Repository<ID : Any, E : Any> : Cache<ID, E>, IdGenerator<ID> {
    companion object {
        /**
         * Create Repository instance that wraps given parameter [store] with an id generator
         *
         * @param ID the type of Entity Id, used for generate Id; must be [Int] or [Long]
         */
        inline fun <reified ID : Any, E : Any> create(store: Cache<ID, E>): Repository<ID, E> {
            // Dispatches on the reified id class; any other type throws IllegalArgumentException.
            // The unchecked casts hold only because the class matched.
            return when (ID::class) {
                Int::class -> create_int(store as Cache<Int, E>)
                Long::class -> create_long(store as Cache<Long, E>)
                else -> throw IllegalArgumentException()
            } as Repository<ID, E>
        }

        /**
         * Create Repository instance that wraps given parameter [this] with an id generator
         *
         * @param ID the type of Entity Id, used for generate Id; must be [Int] or [Long]
         */
        inline fun <reified ID : Any, E : Any> Cache<ID, E>.toRepository(): Repository<ID, E> = create(this)

        /**
         * PublishedApi lets the public inline create call this internal function; JvmName fixes
         * its JVM name.
         */
        @JvmName("create_int")
        @PublishedApi
        internal fun <E : Any> create_int(store: Cache<Int, E>): Repository<Int, E> {
            return IntRepository(store)
        }

        @JvmName("create_long")
        @PublishedApi
        internal fun <E : Any> create_long(store: Cache<Long, E>): Repository<Long, E> {
            return LongRepository(store)
        }

        /**
         * Storage calls go to store, and ids come from a generator built over the same store.
         */
        private class IntRepository<E : Any>(store: Cache<Int, E>)
            : Repository<Int, E>, Cache<Int, E> by store, IdGenerator<Int> by store.createIdGenerator()

        private class LongRepository<E : Any>(store: Cache<Long, E>)
            : Repository<Long, E>, Cache<Long, E> by store, IdGenerator<Long> by store.createIdGenerator()
    }
}

/*
 * Declares an id source and factories that build Int or Long generators from a KeyValueStore.
 */
package kr.melvizo.nekton.module.data.store.id

import kotlin.jvm.JvmName
import kr.melvizo.nekton.module.data.store.KeyValueStore

interface IdGenerator<ID> {
    fun generateId(): ID

    companion object {
        /**
         * JvmName is needed because both extensions erase to the same JVM signature.
         */
        @JvmName("createIdGenerator_Int")
        fun KeyValueStore<Int, *>.createIdGenerator(): IdGenerator<Int> = IntIdGenerator(this)

        @JvmName("createIdGenerator_Long")
        fun KeyValueStore<Long, *>.createIdGenerator(): IdGenerator<Long> = LongIdGenerator(this)
    }
}

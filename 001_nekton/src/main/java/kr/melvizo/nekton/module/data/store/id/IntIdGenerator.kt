/*
 * Hands out sequential Int ids from an atomic counter. The counter is seeded by binary-searching
 * the store for the first free id, which is correct only if occupied ids from startId form an
 * unbroken run.
 */
package kr.melvizo.nekton.module.data.store.id

import java.util.concurrent.atomic.AtomicInteger
import kr.melvizo.nekton.module.data.store.KeyValueStore

internal class IntIdGenerator(store: KeyValueStore<Int, *>, val startId: Int = 5000000) : IdGenerator<Int> {
    var nextId: AtomicInteger = AtomicInteger(findLastId(startId, store))

    /**
     * Throws IllegalStateException once the counter wraps past Int.MAX_VALUE to a non-positive id.
     */
    override fun generateId() = nextId.getAndIncrement()
        .apply { if (this <= 0) throw IllegalStateException() }

    // Binary search for the first id at or after startId that is not yet in the store
    private fun findLastId(startId: Int, origin: KeyValueStore<Int, *>): Int {
        var left = startId
        // Halving the bound keeps left + right from overflowing in the midpoint; the bound itself
        // is never returned.
        var right = Int.MAX_VALUE / 2

        var ret = -1

        while (left < right) {
            val mid = (left + right) / 2
            if (origin.get(mid) == null) {
                right = mid
                ret = mid
            } else {
                left = mid + 1
            }
        }

        // Fails if startId is at or above the bound or every probed id is taken. For example, with
        // 5000000..5000002 stored, the result is 5000003.
        check(ret != -1) { "can not allocate any more id" }

        return ret
    }
}

/*
 * Builds a colored, multi-line performance report for the user repository and the container cache,
 * reading each one's cache statistics afresh on every call. description frames the two sections
 * and inserts one formatted stats block per store.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.shared

import kr.melvizo.nekton.module.store.cache.CacheStats
import kr.melvizo.nekton.module.text.colored
import kr.melvizo.nekton.simplecontainer.infrastructure.persistence.ContainerCache
import kr.melvizo.nekton.simplecontainer.infrastructure.persistence.UserRepository

class PersistenceMonitor(
    private val users: UserRepository,
    private val containers: ContainerCache
) {
    fun description(): String {
        // The template carries & color codes, and trimIndent removes the shared leading
        // indentation before those codes are converted.
        val msg = """
            &7-----------------------------------
            &a[Simple Containers Performance Monitor ]
            &b| 유저 데이터
            &f${statToString(users.stat)}
            &7-----------------------------------
            &b| 창고 데이터
            &f${statToString(containers.stat)}
            &7-----------------------------------
            &7개발자: http://plugin-author.example
            &7-----------------------------------
        """.trimIndent()
        // Applies colored to the whole block; the sections inserted from statToString had already
        // been converted.
        return msg.colored
    }

    /**
     * The 100.0 factor makes the division floating-point, so 30 hits out of 40 requests prints as
     * 75.00; with no requests yet it prints 0.00.
     */
    private fun statToString(stat: CacheStats) =
            with(stat) {
                """
             &6총 요청&f: $totalRequest
             &6cache hit rate&f: ${"%.2f".format(if (totalRequest == 0L) 0.0 else 100.0 * cacheHit / totalRequest)}%
             &6prefetch&f: $prefetch
             &6write-back&f: $writeBack
        """.trimIndent().colored
            }
}

/*
 * Read-only counters for hits, requests, prefetches and write-backs, plus reset.
 */
package kr.melvizo.nekton.module.store.cache

interface CacheStats {
    val cacheHit: Long

    val totalRequest: Long

    val prefetch: Long

    val writeBack: Long

    fun reset()
}

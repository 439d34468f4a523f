package kr.melvizo.nekton.module.cache.store

import kr.melvizo.nekton.module.store.cache.CacheStats

    /**
     * Counters for cache activity, exposed through CacheStats.
     */
    class CacheStatistics : CacheStats {

        // Number of get() request that find existing entities from cache
        override var cacheHit: Long = 0

        // Number of get() request
        override var totalRequest: Long = 0

        // Number of entities pre-fetched, not user defined requests
        override var prefetch: Long = 0

        // Number of entities wrote back to origin store, not user defined operations
        override var writeBack: Long = 0

        /**
         * Zeroes all four counters. The hit ratio is cacheHit / totalRequest, so both restart
         * together.
         */
        override fun reset() {
            cacheHit = 0
            totalRequest = 0
            prefetch = 0
            writeBack = 0
        }
    }

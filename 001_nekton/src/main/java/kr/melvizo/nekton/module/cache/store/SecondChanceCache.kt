/*
 * Caches entities from a Store, loading misses on demand and keeping saves and removals in memory
 * until a flush or eviction writes them back. Each cached id maps to a FrequencyEntry whose
 * frequency rises on get and carries over on save. A deque of ids sets the eviction order: entries
 * with nonzero frequency get another pass with their frequency reset. Removal only flags the
 * entry, and writing it back then deletes it from origin. flushLock keeps flush and
 * makeSpaceIfNeeded from running together, and stat counts requests, hits, prefetches and
 * write-backs.
 */
package kr.melvizo.nekton.module.cache.store

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kr.melvizo.nekton.module.data.store.Store
import kr.melvizo.nekton.module.store.cache.PrefetchableCache

    class SecondChanceCache<ID : Any, E : Any>(
        private val origin: Store<ID, E>,
        initialCapacity: Int
    ) : PrefetchableCache<ID, E> {

        private val cache = ConcurrentHashMap<ID, FrequencyEntry<E>>(initialCapacity)

        override val stat: CacheStatistics = CacheStatistics()

        override val size: Int
            get() = cache.size

        /**
         * push adds a newly cached id at the head, where poll takes from first, while ids given
         * another pass go to the tail via add.
         */
        private val cacheQueue = ConcurrentLinkedDeque<ID>()

        private val flushLock = ReentrantLock()

        override fun save(entity: E) {
            val id = idOf(entity)
            val newEntry = FrequencyEntry(entity)
            // The replacement entry takes over the previous entry's frequency, so overwriting a
            // hot entry keeps its second chance. The new entry starts unflushed, so the next flush
            // writes it. Only an id not cached yet is queued; a cached one is queued already.
            val previousEntry = cache.put(id, newEntry)
            if (previousEntry == null) cacheQueue.push(id)
            // Example: replacing an entry of frequency 3 gives the new one frequency 3, while a
            // new id starts at 0.
            newEntry.increaseFrequency(previousEntry?.frequency?.toInt() ?: 0)
        }

        override fun remove(id: ID) {
            // An uncached id is loaded from origin first, so its removal can be written back; an
            // id origin lacks is ignored.
            val entry = getEntry(id) ?: return
            entry.markRemoved()
        }

        override fun idOf(entity: E): ID {
            return origin.idOf(entity)
        }

        override fun allCached(): Collection<E> {
            return cache.values.map { it.entity }.toList()
        }

        override fun get(id: ID): E? {
            stat.totalRequest++
            val entry = getEntry(id)
            // A removed entry stays cached until written back but reads as absent.
            if (entry == null || entry.removed) {
                return null
            } else {
                entry.increaseFrequency()
                return entry.entity
            }
        }

        /**
         * Returns an entity only when this call loads it; an id already cached or missing from
         * origin gives null.
         */
        override fun prefetch(id: ID): E? {
            val entry = prefetchEntry(id)
            if (entry == null || entry.removed) {
                return null
            } else {
                return entry.entity
            }
        }

        override fun flush() {
            flushLock.withLock {
                // Only ids still in the queue are visited, and ids whose entries are gone are
                // skipped.
                for (id in cacheQueue) {
                    val entry = cache[id] ?: continue
                    if (!entry.flushed) {
                        writeBack(id, entry)
                    }
                }
            }
        }

        override fun close() {
            flush()
            origin.close()
        }

        private fun getEntry(id: ID): FrequencyEntry<E>? {
            val cached = cache[id]
            if (cached != null) {
                stat.cacheHit++
                return cached
            }
            val origin = origin.get(id) ?: return null
            val entry = FrequencyEntry(origin)
            val previousEntry = cache.putIfAbsent(id, entry)
            if (previousEntry == null) {
                cacheQueue.push(id)
                // A freshly loaded entry matches origin, so it starts flushed and needs no write
                // until changed.
                entry.markFlushed()
            }
            return entry
        }

        private fun prefetchEntry(id: ID): FrequencyEntry<E>? {
            val cached = cache[id]
            if (cached != null) {
                // Not counted as cache hit
                return null
            }
            // Counted before the lookup, so ids that origin lacks count too.
            stat.prefetch++
            val origin = origin.get(id) ?: return null
            val entry = FrequencyEntry(origin)
            val previousEntry = cache.putIfAbsent(id, entry)
            if (previousEntry == null) {
                cacheQueue.push(id)
                entry.markFlushed()
            }
            return entry
        }

        fun evict(id: ID, entry: FrequencyEntry<E>) {
            writeBack(id, entry)
            // Removes the mapping only if it still holds this entry, so a newer save of the id is
            // kept.
            cache.remove(id, entry)
        }

        private fun writeBack(id: ID, entry: FrequencyEntry<E>) {
            if (entry.removed) {
                origin.remove(id)
            } else {
                origin.save(entry.entity)
            }
            entry.markFlushed()
            stat.writeBack++
        }

        fun makeSpaceIfNeeded(goalSize: Int) {
            if (cache.size < goalSize) return
            flushLock.withLock {
                // Ends with fewer than goalSize entries. Example: goal 3 and queue a(frequency 2),
                // b(0), c(1): a is requeued at frequency 0, and b is removed and written back,
                // leaving 2.
                while (cache.size >= goalSize) {
                    val entryId = cacheQueue.poll()
                    val entry = cache[entryId] ?: continue
                    if (entry.frequency > 0) {
                        cacheQueue.add(entryId)
                        entry.resetFrequency()
                    } else if (!cache.remove(idOf(entry.entity), entry)) {
                        // A save replaced the entry since it was polled; the id stays queued for
                        // the newer one.
                        cacheQueue.add(entryId)
                    } else {
                        // Every evicted entry is written, flushed or not: a removed one is deleted
                        // from origin, and any other is saved.
                        if (entry.removed) {
                            origin.remove(entryId)
                        } else {
                            origin.save(entry.entity)
                        }
                        entry.markFlushed()
                    }
                }
            }
        }

        inner class FrequencyEntry<E : Any>(val entity: E) {
            var frequency: Byte = 0
                private set
            var flushed = false
                private set
            var removed = false
                private set

            fun markRemoved() {
                removed = true
                // A removal is a change origin has not seen yet, even on an entry loaded from it.
                flushed = false
            }

            fun markFlushed() {
                flushed = true
            }

            fun increaseFrequency(value: Int = 1) {
                // Capped at 127 to fit a Byte, so frequency 126 plus 5 gives 127.
                this.frequency = (frequency + value).coerceAtMost(127).toByte()
            }

            fun resetFrequency() {
                frequency = 0
            }
        }
    }

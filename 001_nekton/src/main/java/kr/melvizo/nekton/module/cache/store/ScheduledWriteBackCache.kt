/*
 * Caches entities from a Store in a map and writes changes back in periodic asynchronous batches
 * and on eviction. A save replaces the cached entity, clears its saved flag and bumps a change
 * counter. A self-rescheduling task every 200 ticks writes all unsaved entries once enough changes
 * pile up. A miss in get loads from origin and is cached as already saved. A FIFO queue of entries
 * drives second-chance eviction once size reaches maximumSize, while remove deletes from both
 * cache and origin at once.
 */
package kr.melvizo.nekton.module.cache.store

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kr.melvizo.nekton.module.data.store.Store
import kr.melvizo.nekton.module.store.cache.Cache
import kr.melvizo.nekton.module.store.cache.CacheStats
import org.bukkit.plugin.java.JavaPlugin

    @Deprecated("")
    class ScheduledWriteBackCache<ID : Comparable<ID>, E: Any> (private val plugin: JavaPlugin, private val origin: Store<ID, E>, private val maximumSize: Int): Cache<ID, E> {

        override val stat: CacheStats = CacheStatistics()

        override val size: Int
            get() = cache.size

        private val cache = ConcurrentHashMap<ID, CachedEntry<E>>(5000)

        /**
         * Holds entries rather than ids, so after a remove or re-save it can hold entries no
         * longer in the map.
         */
        private val cacheQueue = LinkedList<CachedEntry<E>>()

        private val changes = AtomicInteger()
        /**
         * Raised each time a run is scheduled; since each run reschedules first, it tests the
         * value already raised for its successor.
         */
        private var saveTick = 0

        init {
            scheduleSave()
        }

        private fun scheduleSave() {
            saveTick++
            this.plugin.server.scheduler.runTaskLaterAsynchronously(this.plugin, {
                scheduleSave()
                // Writing proceeds at 50 or more changes, or at 10 to 49 when saveTick is a
                // multiple of 6; for example, 30 changes with saveTick 7 are left for a later run.
                if (changes.get() < 50 && (saveTick % 6 != 0 || changes.get() < 10)) {
                    return@runTaskLaterAsynchronously
                }
                try {
                    for (entry in cache.values) {
                        try {
                            val entity = entry.entity
                            if (!entry.saved) {
                                origin.save(entity)
                                // The entry is marked saved only if it still holds an entity equal
                                // to the one written, so a save made during the write stays
                                // pending.
                                if (entry.entity == entity) {
                                    entry.markSaved()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    changes.set(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 200)
        }

        override fun save(entity: E) {
            makeSpaceIfNeeded()
            // Space is made before inserting. A new id's entry is queued once, and an existing
            // entry is updated in place, which clears its saved flag.
            cache.computeIfAbsent(idOf(entity)) {
                CachedEntry(entity)
                    .also { x -> cacheQueue.addLast(x) }
            }.changeEntity(entity)
            changes.incrementAndGet()
        }

        override fun remove(id: ID) {
            cache.remove(id)
            origin.remove(id)
        }

        override fun idOf(entity: E): ID {
            return origin.idOf(entity)
        }

        override fun allCached(): Collection<E> {
            TODO()
        }

        override fun get(id: ID): E? {
            makeSpaceIfNeeded()
            val cached = cache[id]
            if (cached != null) {
                cached.markRead()
                return cached.entity
            }
            val origin = origin.get(id)
            if (origin == null) {
                return null
            } else {
                val entry = CachedEntry(origin)
                this.cache[id] = entry
                cacheQueue.addLast(entry)
                // A loaded entry matches origin, so it counts as saved and starts without a read
                // mark, making it an early eviction candidate.
                entry.markSaved()
                return origin
            }
        }

        override fun flush() {
            for (entry in cache.values) {
                // Writes every cached entity whatever its saved flag, and leaves the flags
                // unchanged.
                origin.save(entry.entity)
            }
        }

        override fun close() {
            flush()
        }

        private fun makeSpaceIfNeeded() {
            while (cache.size >= maximumSize) {
                val oldest = cacheQueue.pollFirst() ?: break
                // An entry read since its last pass is requeued with the mark cleared. For
                // example, with maximumSize 3 and queue A(read), B, C, A goes to the back and B is
                // dropped and written if unsaved, leaving two entries.
                if (oldest.read && cache.containsKey(idOf(oldest.entity))) {
                    cacheQueue.addLast(oldest)
                    oldest.removeReadMark()
                } else if (cache.remove(idOf(oldest.entity), oldest)) {
                    // Only the entry itself is dropped: a stale queue entry of an id removed or saved
                    // anew since leaves the newer entry alone and writes nothing.
                    if (!oldest.saved) {
                        origin.save(oldest.entity)
                    }
                }
            }
        }

        private class CachedEntry<E>(entity: E) {
            var entity: E
                private set
            var saved: Boolean
                private set
            var read: Boolean
                private set

            init {
                this.entity = entity
                this.saved = false
                this.read = false
            }

            fun markSaved() {
                this.saved = true
            }

            fun markRead() {
                this.read = true
            }

            fun removeReadMark() {
                this.read = false
            }

            fun removeSavedMark() {
                this.saved = false
            }

            /**
             * Replacing the entity always clears saved, since origin has not seen the new value.
             */
            fun changeEntity(entity: E) {
                this.saved = false
                this.entity = entity
            }
        }
    }

/*
 * Wraps a SecondChanceCache over a Store, passing reads, writes and prefetches through while
 * adding periodic flushing and size control. Every save and remove bumps a shared change counter.
 * A self-rescheduling check reads that counter every 200 ticks to decide when to flush. After each
 * get, save or remove, the size is compared with two thresholds above maximumSize. Far above,
 * entries are evicted on the calling thread; moderately above, eviction is handed to an
 * asynchronous task.
 */
package kr.melvizo.nekton.module.cache.store

import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.sqrt
import kr.melvizo.nekton.module.data.store.Store
import kr.melvizo.nekton.module.store.cache.CacheStats
import kr.melvizo.nekton.module.store.cache.PrefetchableCache
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.scheduler.BukkitScheduler

    /**
     * With the default maximumSize of 5000, initialCapacity is sqrt(5000) truncated to 70.
     */
    class AutoSavingCache<ID : Any, E : Any>(
        private val plugin: JavaPlugin,
        private val origin: Store<ID, E>,
        private val maximumSize: Int = 5000,
        initialCapacity: Int = sqrt(maximumSize.toDouble()).toInt()
    ) : PrefetchableCache<ID, E> {

        private val base: SecondChanceCache<ID, E> = SecondChanceCache(origin, initialCapacity)
        private val counters = ChangeCounters()
        override val stat: CacheStats = base.stat
        override val size: Int
            get() = base.size

        /**
         * Time in milliseconds of the last asynchronous eviction request; starting at 0 lets the
         * first request through.
         */
        private var lastSchedule = 0L

        init {
            startAutoSaving()
        }

        override fun flush() = base.flush()

        override fun allCached(): Collection<E> = base.allCached()

        override fun close() = base.close()

        override fun get(id: ID): E? {
            val entry = base.get(id)
            checkCleanup()
            return entry
        }

        override fun save(entity: E) {
            base.save(entity)
            increaseChangeCount()
            checkCleanup()
        }

        override fun idOf(entity: E): ID = origin.idOf(entity)

        override fun remove(id: ID) {
            base.remove(id)
            increaseChangeCount()
            checkCleanup()
        }

        override fun prefetch(id: ID) = base.prefetch(id)

        private fun checkCleanup() {
            // With maximumSize 5000 the threshold is 6000. Above it the cache shrinks
            // synchronously until fewer than 5999 entries remain, and no asynchronous task is
            // considered.
            val cleanupThreshold = maximumSize + maximumSize / 5
            if (size > cleanupThreshold) {
                base.makeSpaceIfNeeded(cleanupThreshold - 1)
                return
            }
            checkScheduling()
        }

        private fun checkScheduling() {
            val schedulingThreshold = maximumSize + maximumSize / 10
            if (size < schedulingThreshold) {
                return
            }
            // At most one asynchronous eviction is requested per 500 ms. With maximumSize 5000 it
            // starts from 5500 entries and shrinks below 5000.
            if (System.currentTimeMillis() - lastSchedule < 500) {
                return
            }
            lastSchedule = System.currentTimeMillis()
            val scheduler = plugin.server.scheduler
            scheduler.runTaskAsynchronously(plugin) { base.makeSpaceIfNeeded(maximumSize) }
        }

        private fun startAutoSaving() {
            var tick = 0

            fun check() {
                tick++
                val count = counters.count.get()
                // Six or more changes flush at once. Fewer but nonzero changes wait for a check
                // whose tick is a multiple of 6, so a single change is written within six checks.
                if (count > 5) {
                    counters.count.set(0)
                    flush()
                } else if (tick % 6 == 0) {
                    if (count > 0) {
                        counters.count.set(0)
                        flush()
                    }
                }
            }

            // The first check runs on the constructing thread; each later one runs asynchronously
            // 200 ticks after the previous one, scheduled by the run before it.
            fun run(scheduler: BukkitScheduler) {
                check()
                scheduler.runTaskLaterAsynchronously(plugin, {
                    run(scheduler)
                }, 200)
            }

            run(this.plugin.server.scheduler)
        }

        private fun increaseChangeCount() {
            counters.count.incrementAndGet()
        }

        class ChangeCounters {
            var count = AtomicInteger(0)
        }
    }

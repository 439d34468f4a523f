/*
 * Defines a keyed entity cache over KeyValueStore that also reports size and statistics, flushes,
 * and lists its cached entries. The companion's create and toCached both build an AutoSavingCache
 * from a Store and a Bukkit JavaPlugin, default maximumSize 5000.
 */
package kr.melvizo.nekton.module.store.cache

import kr.melvizo.nekton.module.data.store.KeyValueStore
import kr.melvizo.nekton.module.data.store.Store
import kr.melvizo.nekton.module.cache.store.AutoSavingCache
import org.bukkit.plugin.java.JavaPlugin

interface Cache<ID : Any, E : Any> : AutoCloseable, KeyValueStore<ID, E> {
    fun idOf(entity: E): ID

    val size: Int

    val stat: CacheStats

    fun flush()

    fun allCached(): Collection<E>

    companion object {
        fun <ID : Any, E : Any> create(store: Store<ID, E>, plugin: JavaPlugin, maximumSize: Int = 5000): Cache<ID, E> {
            return AutoSavingCache(plugin, store, maximumSize)
        }

        fun <ID : Any, E : Any> Store<ID, E>.toCached(plugin: JavaPlugin, maximumSize: Int = 5000): Cache<ID, E> {
            return create(this, plugin, maximumSize)
        }
    }
}

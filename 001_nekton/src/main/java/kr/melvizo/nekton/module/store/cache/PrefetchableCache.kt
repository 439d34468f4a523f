/*
 * Extends Cache with a prefetch operation keyed by id whose result is nullable; the companion
 * factories build an AutoSavingCache from a Store and a plugin.
 */
package kr.melvizo.nekton.module.store.cache

import kr.melvizo.nekton.module.data.store.Store
import kr.melvizo.nekton.module.cache.store.AutoSavingCache
import org.bukkit.plugin.java.JavaPlugin

interface PrefetchableCache<ID : Any, E : Any> : Cache<ID, E> {
    fun prefetch(id: ID): E?

    companion object {
        // Unlike Cache.create, ids must be Comparable; it builds the same AutoSavingCache with
        // default cap 5000.
        fun <ID : Comparable<ID>, E : Any> create(store: Store<ID, E>, plugin: JavaPlugin, maximumSize: Int = 5000): PrefetchableCache<ID, E> {
            return AutoSavingCache(plugin, store, maximumSize)
        }

        // Extension form of create, so any Store with Comparable ids can be turned into a
        // prefetchable cache directly.
        fun <ID : Comparable<ID>, E : Any> Store<ID, E>.toPrefetchableCache(plugin: JavaPlugin, maximumSize: Int = 5000): PrefetchableCache<ID, E> {
            return create(this, plugin, maximumSize)
        }
    }
}

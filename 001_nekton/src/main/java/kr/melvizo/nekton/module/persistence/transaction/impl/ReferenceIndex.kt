/*
 * Keeps, for one indexed property, a cached map from each property value to the set of entity ids
 * holding it, so lookups by value avoid scanning entities.
 */
package kr.melvizo.nekton.module.persistence.transaction.impl

import java.io.Closeable
import kr.melvizo.nekton.module.persistence.transaction.ReferenceSet
import kr.melvizo.nekton.module.store.cache.Cache.Companion.toCached
import kr.melvizo.nekton.module.data.store.Store
import org.bukkit.plugin.java.JavaPlugin

// 지정된 필드의 참조 정보를 관리한다.
class ReferenceIndex<K : Any, V : Any> (
    private val store: Store<K, ReferenceSet<K, V>>,
    private val plugin: JavaPlugin
) : Closeable {
    private val cache = store.toCached(plugin)

    fun change(id: V, before: K, after: K) {
        // An unchanged value is skipped, avoiding a needless remove and re-add.
        if (before == after)
            return

        remove(id, before)

        add(id, after)
    }

    fun add(id: V, value: K) {
        // A value seen for the first time starts from an empty set; adding an id already present
        // leaves the set unchanged.
        val set = cache.get(value) ?: ReferenceSet(value, setOf())
        cache.save(set.copy(ids = set.ids + id))
    }

    fun remove(id: V, value: K) {
        val prev = cache.get(value) ?: return
        val ids = prev.ids - id
        // A set left empty is deleted rather than saved.
        if (ids.isEmpty()) {
            cache.remove(value)
            return
        }
        cache.save(prev.copy(ids = ids))
    }

    fun find(value: K): Set<V> {
        return cache.get(value)?.ids ?: setOf()
    }

    fun flush() {
        cache.flush()
    }

    override fun close() {
        cache.close()
    }
}

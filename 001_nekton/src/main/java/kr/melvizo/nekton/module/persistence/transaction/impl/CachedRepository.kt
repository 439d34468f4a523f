/*
 * Exposes a Store as a Repository whose writes are recorded in the current Transaction and reach
 * the cache and reference indexes only at commit, through commitTransaction. Reads inside a
 * transaction go through it so they are recorded as preconditions. The id field is this
 * repository's slot in each Transaction's arrays.
 */
package kr.melvizo.nekton.module.persistence.transaction.impl

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KProperty1
import kr.melvizo.nekton.module.persistence.transaction.Repository
import kr.melvizo.nekton.module.persistence.transaction.ReferenceSet
import kr.melvizo.nekton.module.store.cache.Cache.Companion.toCached
import kr.melvizo.nekton.module.data.store.Store
import org.bukkit.plugin.java.JavaPlugin

// not thread safe
class CachedRepository<ID : Any, E : Any>(
    val id: Int,
    private val multiStore: TransactionManagerImpl,
    private val dataStore: Store<ID, E>,
    private val plugin: JavaPlugin
) : Repository<ID, E> {
    override val keyClass = dataStore.keyClass
    override val valueClass = dataStore.valueClass

    private val cache = dataStore.toCached(plugin)
    /**
     * Looked up by property name in findBy.
     */
    private val referenceStores = ConcurrentHashMap<String, ReferenceIndex<Any, ID>>()
    /**
     * Keeps the property objects so commitTransaction can read indexed values from entities.
     */
    private val _referenceStores = ArrayList<Pair<KProperty1<E, Any>, ReferenceIndex<Any, ID>>>()

    override fun close() {
        cache.close()
    }

    override fun save(entity: E) {
        findCurrentTransaction()?.let { transaction ->
            transaction.save(id, idOf(entity), entity)
            return
        }

        // Without an open transaction the call repeats inside multiStore.transactional, so the
        // write goes through a transaction.
        multiStore.transactional {
            save(entity)
        }
    }

    override fun remove(id: ID) {
        findCurrentTransaction()?.let { transaction ->
            transaction.remove(this.id, id)
            return
        }

        multiStore.transactional {
            remove(id)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(id: ID): E? {
        // The cache is read only when the transaction has not yet seen this id.
        findCurrentTransaction()?.let { transaction ->
            return transaction.get(this.id, id) { cache.get(id) } as E?
        }

        return cache.get(id)
    }

    override fun idOf(entity: E): ID = dataStore.idOf(entity)

    override fun <T> transactional(action: () -> T): T = multiStore.transactional(action)

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> addReferenceStore(property: KProperty1<E, T>, store: Store<T, ReferenceSet<T, ID>>) {
        val refStore = ReferenceIndex(store, plugin) as ReferenceIndex<Any, ID>
        referenceStores[property.name] = refStore
        _referenceStores.add((property to refStore) as Pair<KProperty1<E, Any>, ReferenceIndex<Any, ID>>)
    }

    override fun <T : Any> findBy(
        property: KProperty1<E, T>,
        value: T
    ): Set<E> {
        val store = referenceStores[property.name] ?: throw IllegalStateException("unregistered property")
        val ids = store.find(value)
        val ret = HashSet<E>()
        for (id in ids) {
            val entity = get(id)

            // The index holds committed values while get may return a pending version, so entities
            // that no longer match are dropped.
            if (entity != null && property.get(entity) == value) {
                ret.add(entity)
            }
        }
        return ret
    }

    // value == null means the entity was removed in the transaction
    @Suppress("UNCHECKED_CAST")
    internal fun commitTransaction(id: Any, value: Any?) {
        // Removal unindexes the last cached value, then drops it.
        if (value == null) {
            for ((prop, store) in _referenceStores) {
                cache.get(id as ID)?.let {
                    store.remove(idOf(it), prop.get(it))
                }
            }
            cache.remove(id as ID)
        } else {
            // Old cached values are unindexed before cache.save replaces them; e.g. an owner
            // changing from A to B removes the id from A's set, then adds it to B's.
            for ((prop, store) in _referenceStores) {
                cache.get(id as ID)?.let {
                    store.remove(idOf(it), prop.get(it))
                }
            }
            cache.save(value as E)
            for ((prop, store) in _referenceStores) {
                store.add(idOf(value as E), prop.get(value as E))
            }
        }
    }

    override fun all(): Iterable<E> {
        // Cached entities take precedence over dataStore copies with the same id; pending
        // transaction writes are not included.
        val cached = cache.allCached().map {
            idOf(it) to it
        }.toMap().toMutableMap()

        for (element in dataStore.all()) {
            if (!cached.containsKey(idOf(element))) {
                cached[idOf(element)] = element
            }
        }

        return cached.values
    }


    private fun findCurrentTransaction() = multiStore.findCurrentTransaction()
    private fun findOrCreateTransaction() = multiStore.findOrCreateTransaction()
}

/*
 * Defines minimal keyed storage: save a value, remove or get it by key.
 */
package kr.melvizo.nekton.module.data.store

interface KeyValueStore<K, V> {
    fun save(entity: V)

    fun remove(id: K)

    operator fun get(id: K): V?
}

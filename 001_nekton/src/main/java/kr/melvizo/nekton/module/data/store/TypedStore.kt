/*
 * Adds the runtime KClass of keys and values to KeyValueStore.
 */
package kr.melvizo.nekton.module.data.store

import kotlin.reflect.KClass

interface TypedStore<K : Any, V : Any> : KeyValueStore<K, V> {
    val keyClass: KClass<K>
    val valueClass: KClass<V>
}

package kr.melvizo.nekton.module.persistence.transaction

/**
 * don't use same value, use value data class
 */
data class ReferenceSet<V: Any, ID>(val value: V, val ids: Set<ID>)

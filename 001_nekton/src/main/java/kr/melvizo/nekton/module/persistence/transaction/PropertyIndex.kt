/*
 * Declares a contract for indexing entities of T by one property.
 */
package kr.melvizo.nekton.module.persistence.transaction

import kotlin.reflect.KProperty1

interface PropertyIndex<T> {
    fun index(property: KProperty1<T, *>)
}

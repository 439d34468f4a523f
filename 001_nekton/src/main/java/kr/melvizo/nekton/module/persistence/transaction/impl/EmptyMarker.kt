/*
 * Defines an empty class with no state or behavior of its own.
 */
package kr.melvizo.nekton.module.persistence.transaction.impl

class EmptyMarker

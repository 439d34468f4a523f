/*
 * Declares a conversion from values of V to S and back.
 */
package kr.melvizo.nekton.module.data.codec

interface Codec<V, S> {
    fun encode(value: V): S

    fun decode(value: S): V
}

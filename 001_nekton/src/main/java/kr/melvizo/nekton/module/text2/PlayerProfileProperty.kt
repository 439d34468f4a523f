/*
 * A named profile property with a value and a signature that defaults to null.
 */
package kr.melvizo.nekton.module.text2

data class PlayerProfileProperty(
    var name: String,
    var value: String,
    var signature: String? = null
)

/*
 * Skin model values. fromValue needs an exact, case-sensitive match, so "slim" gives SLIM and
 * "Slim" gives null.
 */
package kr.melvizo.nekton.module.text2

enum class SkinModel(val value: String) {
    WIDE("wide"),
    SLIM("slim");

    companion object {
        fun fromValue(value: String): SkinModel? {
            return entries.find { it.value == value }
        }
    }
}

/*
 * Shared shape of the input classes here: a type tag, a key and a label.
 */
package kr.melvizo.nekton.module.dialog.input

import kr.melvizo.nekton.module.chat.component.Component

interface Setting {
    val type: String
    val key: String
    val label: Component
}

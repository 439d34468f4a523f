/*
 * Describes a text input with width, label visibility, initial text and length limit; multiLine
 * stays null unless line settings are given.
 */
package kr.melvizo.nekton.module.dialog.input

import kr.melvizo.nekton.module.chat.component.Component

class TextSetting(
    override val key: String = "",
    override val label: Component,
    val width: Int = 200,
    val labelVisible: Boolean = true,
    val initial: String = "",
    val maxLength: Int = 32,
    val multiLine: MultiLine? = null
) : Setting {
    override val type: String
        get() = "text"
}

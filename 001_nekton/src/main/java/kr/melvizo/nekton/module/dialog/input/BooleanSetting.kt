/*
 * Holds a boolean dialog input's key, label, optional initial state and the strings used for each
 * state.
 */
package kr.melvizo.nekton.module.dialog.input

import kr.melvizo.nekton.module.chat.component.Component

class BooleanSetting(
    override val key: String = "",
    override val label: Component,
    val initial: Boolean? = null,
    val onTrue: String = "true",
    val onFalse: String = "false"
) : Setting {
    /**
     * Fixed tag naming this input kind.
     */
    override val type: String
        get() = "boolean"
}

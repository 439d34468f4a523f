/*
 * Describes a single-choice input; width and options are var, so they can be replaced after
 * construction.
 */
package kr.melvizo.nekton.module.dialog.input

import kr.melvizo.nekton.module.chat.component.Component

class SingleOptionSetting(
    override val key: String = "",
    override val label: Component,
    var width: Int? = null,
    var options: List<SelectOption> = emptyList()
) : Setting {
    override val type: String
        get() = "single_option"
}

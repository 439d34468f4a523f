/*
 * Describes a numeric range input bounded by start and end, with optional width, initial value and
 * step.
 */
package kr.melvizo.nekton.module.dialog.input

import kr.melvizo.nekton.module.chat.component.Component

class NumberRangeSetting(
    override val key: String = "",
    override val label: Component,
    val width: Int? = null,
    val start: Number,
    val end: Number,
    val initial: Number? = null,
    val step: Number? = null
) : Setting {
    /**
     * Fixed tag naming range inputs.
     */
    override val type: String
        get() = "number_range"
}

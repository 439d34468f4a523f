/*
 * One choice of a single-option input, with id, shown text and a preselected flag.
 */
package kr.melvizo.nekton.module.dialog.input

import kr.melvizo.nekton.module.chat.component.Component

class SelectOption(
    val id: String,
    val display: Component,
    val initial: Boolean = false
)

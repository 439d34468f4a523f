/*
 * A Component description for an item body, with a width defaulting to 200.
 */
package kr.melvizo.nekton.module.dialog.body

import kr.melvizo.nekton.module.chat.component.Component

data class DialogItemDescription(
    val contents: Component,
    val width: Int = 200,
)

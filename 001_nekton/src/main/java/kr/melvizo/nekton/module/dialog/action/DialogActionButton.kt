/*
 * Describes one dialog button: a Component label, an optional tooltip, an optional action, and a
 * width defaulting to 150.
 */
package kr.melvizo.nekton.module.dialog.action

import kr.melvizo.nekton.module.chat.component.Component

data class DialogActionButton(
    val label: Component,
    val tooltip: Component? = null,
    val width: Int = 150,
    val action: DialogAction? = null,
)

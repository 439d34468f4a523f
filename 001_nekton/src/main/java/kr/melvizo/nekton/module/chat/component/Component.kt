/*
 * Defines a sealed chat component node with a type tag, mutable children, optional click and hover
 * actions, and formatting.
 */
package kr.melvizo.nekton.module.chat.component

import kr.melvizo.nekton.module.chat.component.event.ClickAction
import kr.melvizo.nekton.module.chat.component.event.HoverAction

sealed interface Component {
    val type: String

    val children: MutableList<Component>

    var onClick: ClickAction?

    var onHover: HoverAction?

    var formatting: TextFormatting?
}

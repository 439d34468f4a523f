/*
 * Implements a chat component carrying literal text and reporting type "text"; children default to
 * a fresh empty list per instance, while click, hover and formatting default to null.
 */
package kr.melvizo.nekton.module.chat.component

import kr.melvizo.nekton.module.chat.component.event.ClickAction
import kr.melvizo.nekton.module.chat.component.event.HoverAction

class TextComponent(
    var text: String,
    override val children: MutableList<Component> = mutableListOf(),
    override var onClick: ClickAction? = null,
    override var onHover: HoverAction? = null,
    override var formatting: TextFormatting? = null,
) : Component {
    override val type: String
        get() = "text"
}

/*
 * Implements a chat component keyed by an id with an optional fallback string and reporting type
 * "translatable"; its other properties default as in TextComponent, with a fresh children list per
 * instance.
 */
package kr.melvizo.nekton.module.chat.component

import kr.melvizo.nekton.module.chat.component.event.ClickAction
import kr.melvizo.nekton.module.chat.component.event.HoverAction

class TranslatableComponent(
    var id: String,
    var fallback: String? = null,
    override val children: MutableList<Component> = mutableListOf(),
    override var onClick: ClickAction? = null,
    override var onHover: HoverAction? = null,
    override var formatting: TextFormatting? = null,
) : Component {
    override val type: String
        get() = "translatable"
}

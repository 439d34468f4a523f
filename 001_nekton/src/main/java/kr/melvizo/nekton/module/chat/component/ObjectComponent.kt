/*
 * A chat component node of type "object" that names a sprite by atlas and sprite id. The defaults
 * are minecraft:block and item/emerald. It also holds children, optional click and hover actions,
 * and formatting.
 */
package kr.melvizo.nekton.module.chat.component

import kr.melvizo.nekton.module.chat.component.event.ClickAction
import kr.melvizo.nekton.module.chat.component.event.HoverAction

class ObjectComponent(
    var atlas: String = "minecraft:block",
    var sprite: String = "item/emerald",
    override val children: MutableList<Component> = mutableListOf(),
    override var onClick: ClickAction? = null,
    override var onHover: HoverAction? = null,
    override var formatting: TextFormatting? = null
) : Component {
    override val type: String get() = "object"
}

/*
 * A chat component that holds a player profile and a hat flag, which is true by default. Each
 * instance gets its own new empty PlayerProfile unless one is passed in.
 */
package kr.melvizo.nekton.module.chat.component

import kr.melvizo.nekton.module.chat.component.event.ClickAction
import kr.melvizo.nekton.module.text2.PlayerProfile
import kr.melvizo.nekton.module.chat.component.event.HoverAction

class PlayerComponent(
    var player: PlayerProfile = PlayerProfile(),
    var hat: Boolean = true,
    override val children: MutableList<Component> = mutableListOf(),
    override var onClick: ClickAction? = null,
    override var onHover: HoverAction? = null,
    override var formatting: TextFormatting? = null
) : Component {
    /**
     * The type matches ObjectComponent's, so the `object` property below names the player kind.
     */
    override val type: String get() = "object"

    val `object`: String get() = "player"
}

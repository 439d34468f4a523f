/*
 * A hover action of type "show_text" whose shown text is a component value that can be replaced.
 */
package kr.melvizo.nekton.module.chat.component.event

import kr.melvizo.nekton.module.chat.component.Component

data class ShowTextHoverAction(
    var value: Component
) : HoverAction {
    override val type: String
        get() = "show_text"
}

/*
 * A click action of type "custom" that carries an id and a payload string.
 */
package kr.melvizo.nekton.module.chat.component.event

class CustomClickAction(
    val id: String,
    val payload: String
) : ClickAction {
    override val type: String
        get() = "custom"
}

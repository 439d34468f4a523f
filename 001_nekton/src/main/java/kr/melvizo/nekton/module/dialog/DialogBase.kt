/*
 * Holds the settings shared by all dialog kinds: titles, input settings, body entries, what
 * happens after an action, and the escape and pause flags.
 */
package kr.melvizo.nekton.module.dialog

import kr.melvizo.nekton.module.chat.component.Component
import kr.melvizo.nekton.module.chat.component.TextComponent
import kr.melvizo.nekton.module.dialog.body.DialogBody
import kr.melvizo.nekton.module.dialog.input.Setting

/**
 * Default arguments are evaluated per construction, so each instance gets its own empty input and
 * body lists, which callers can append to later.
 */
class DialogBase(
    var title: Component = TextComponent(""),
    var externalTitle: Component? = null,
    var inputs: MutableList<Setting> = mutableListOf(),
    var body: MutableList<DialogBody> = mutableListOf(),

    var afterAction: AfterAction = AfterAction.CLOSE,
    var canCloseWithEscape: Boolean = true,
    var pause: Boolean = false,
) {

    /**
     * Each option pairs its constant with a lowercase key string, for example WAIT_FOR_RESPONSE
     * with wait_for_response.
     */
    enum class AfterAction(val key: String) {
        CLOSE("close"),
        NONE("none"),
        WAIT_FOR_RESPONSE("wait_for_response")
    }
}

/*
 * Models a server links dialog laid out in columns, two by default, with a button width of 150 and
 * an optional action button.
 */
package kr.melvizo.nekton.module.dialog

import kr.melvizo.nekton.module.chat.component.TextComponent
import kr.melvizo.nekton.module.dialog.action.DialogActionButton

class ServerLinksDialog (
    override var base: DialogBase = DialogBase(title = TextComponent("")),
    var columns: Int = 2,
    var buttonWidth: Int = 150,
    var actionButton: DialogActionButton? = null,
): Dialog {
    override val type: Dialog.DialogType = Dialog.DialogType.ServerLinks
}

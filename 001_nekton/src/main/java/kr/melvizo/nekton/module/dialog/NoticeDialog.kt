/*
 * Models a notice dialog that carries shared base settings and at most one optional action button.
 */
package kr.melvizo.nekton.module.dialog

import kr.melvizo.nekton.module.dialog.action.DialogActionButton

class NoticeDialog(
    override val base: DialogBase = DialogBase(),
    var actionButton: DialogActionButton? = null,

    ): Dialog {
    override val type = Dialog.DialogType.Notice
}

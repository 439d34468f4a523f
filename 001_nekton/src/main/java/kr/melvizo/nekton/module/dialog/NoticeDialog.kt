package kr.melvizo.nekton.module.dialog

import kr.melvizo.nekton.module.dialog.action.DialogActionButton

/**
 * actionButton defaults to null, and the type is always Notice.
 */
class NoticeDialog(
    override val base: DialogBase = DialogBase(),
    var actionButton: DialogActionButton? = null,

    ): Dialog2 {
    override val type = Dialog2.DialogType.Notice
}

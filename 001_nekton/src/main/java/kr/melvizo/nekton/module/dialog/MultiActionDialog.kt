/*
 * Models a dialog with a grid of action buttons, two columns by default, and an optional exit
 * button.
 */
package kr.melvizo.nekton.module.dialog

import kr.melvizo.nekton.module.dialog.action.DialogActionButton

/**
 * Here base is a var and can be replaced after construction, unlike in ConfirmationDialog or
 * NoticeDialog.
 */
class MultiActionDialog(
    override var base: DialogBase = DialogBase(),
    var columns: Int = 2,
    var actionButtons: MutableList<DialogActionButton> = mutableListOf(),
    var exitButton: DialogActionButton? = null,

): Dialog {
    override val type: Dialog.DialogType = Dialog.DialogType.MultiAction
}

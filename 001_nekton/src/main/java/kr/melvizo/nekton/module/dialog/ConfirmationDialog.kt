/*
 * Describes a confirmation dialog: shared base settings plus optional yes and no buttons, tagged
 * with the Confirmation type.
 */
package kr.melvizo.nekton.module.dialog

import kr.melvizo.nekton.module.dialog.action.DialogActionButton

class ConfirmationDialog(
    override val base: DialogBase = DialogBase(),
    var yes: DialogActionButton? = null,
    var no: DialogActionButton? = null,

    ) : Dialog {
    override val type: Dialog.DialogType = Dialog.DialogType.Confirmation

}

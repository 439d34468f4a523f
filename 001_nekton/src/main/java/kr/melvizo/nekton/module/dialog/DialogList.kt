/*
 * Dialog that groups a read-only list of other dialogs; dialogs has no default, so callers must
 * supply it.
 */
package kr.melvizo.nekton.module.dialog

class DialogList (
    override val base: DialogBase = DialogBase(),
    val dialogs: List<Dialog>,
) : Dialog {
    override val type: Dialog.DialogType = Dialog.DialogType.DialogList
}

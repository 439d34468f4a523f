package kr.melvizo.nekton.module.dialog

/**
 * dialogs has no default and is read-only, so it is fixed at construction.
 */
class DialogList (
    override val base: DialogBase = DialogBase(),
    val dialogs: List<Dialog2>,
) : Dialog2 {
    override val type: Dialog2.DialogType = Dialog2.DialogType.DialogList
}

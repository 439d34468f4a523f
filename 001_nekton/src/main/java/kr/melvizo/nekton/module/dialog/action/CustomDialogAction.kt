/*
 * A dialog action whose type is always "custom", carrying an id (default "dialog:default") and a
 * string payload (default empty).
 */
package kr.melvizo.nekton.module.dialog.action

class CustomDialogAction(
    val id: String = "dialog:default",
    val payload: String = "",
) : DialogAction {
    override val type: String
        get() = "custom"

}

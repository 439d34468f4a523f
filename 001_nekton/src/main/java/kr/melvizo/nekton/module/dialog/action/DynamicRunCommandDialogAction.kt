/*
 * A dialog action of type "dynamic/run_command", built from a single command template string.
 */
package kr.melvizo.nekton.module.dialog.action

class DynamicRunCommandDialogAction(
    val template: String
) : DialogAction {
    override val type: String
        get() = "dynamic/run_command"
}

/*
 * A dialog action of type "dynamic/custom", holding an id (default "dialog:default") and an
 * optional Gson JsonObject of additions that defaults to null.
 */
package kr.melvizo.nekton.module.dialog.action

import com.google.gson.JsonObject

class DynamicCustomDialogAction(
    val id: String = "dialog:default",
    val additions: JsonObject? = null,
) : DialogAction {
    override val type: String
        get() = "dynamic/custom"
}

/*
 * Pairs an action button component with a click callback and an identifier, random unless given.
 */
package kr.melvizo.nekton.module.dialog3

import kr.melvizo.nekton.module.dialog.action.DialogActionButton
import java.util.UUID

class DialogButton(
    val id: UUID = UUID.randomUUID(),
    val onClick: () -> Unit = {},
    val component: DialogActionButton

)

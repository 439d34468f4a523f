/*
 * An item body of type "item" that wraps a DialogItem, an optional description, decoration and
 * tooltip flags (both true by default), and a mutable size of 16 by 16 by default.
 */
package kr.melvizo.nekton.module.dialog.body

class DialogItemBody(
    val item: DialogItem,
    val description: DialogItemDescription? = null,
    val showDecoration: Boolean = true,
    val showTooltip: Boolean = true,
    var width: Int = 16,
    var height: Int = 16,
): DialogBody("item")

/*
 * Common contract for dialog actions, each reporting its kind through a type string.
 */
package kr.melvizo.nekton.module.dialog.action

interface DialogAction {
    val type: String
}

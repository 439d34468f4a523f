/*
 * Functional interface, so a lambda taking a DialogScope can implement it.
 */
package kr.melvizo.nekton.module.dialog3

fun interface DialogScopeCallback : (DialogScope) -> Unit

/*
 * Declares an empty class with no members, no constructor parameters and no supertype.
 */
package kr.melvizo.nekton.module.dialog.action

class NoopDialogAction

/*
 * Base for dialog bodies, each holding a mutable type string that the subclass passes to this
 * constructor.
 */
package kr.melvizo.nekton.module.dialog.body

abstract class DialogBody (
    var type: String,
)

/*
 * DSL marker annotation for the dialog builders, applicable to functions only.
 */
package kr.melvizo.nekton.module.dialog3

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

@Target(AnnotationTarget.FUNCTION)
@DslMarker
annotation class DialogDsl

/*
 * Holds optional bold, shadow color and font settings, each defaulting to null.
 */
package kr.melvizo.nekton.module.chat.component

class TextFormatting(
    var bold: Boolean? = null,
    var shadowColor: ShadowColor? = null,
    var font: String? = null
)

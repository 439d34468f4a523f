/*
 * Optional line settings for a text input; both values default to 32.
 */
package kr.melvizo.nekton.module.dialog.input

data class MultiLine(
    val maxLines: Int = 32,
    val height: Int = 32
)

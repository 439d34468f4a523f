/*
 * Builder step returned by ComponentBuilder for attaching hover text and click actions.
 */
package kr.melvizo.nekton.module.dialog3

interface TextEventBuilder {
    fun onHover(value: String): TextEventBuilder

    fun onClick(action: () -> Unit): TextEventBuilder
}

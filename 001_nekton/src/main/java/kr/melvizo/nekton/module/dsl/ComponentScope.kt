/*
 * Receiver scope for building nested component trees: append attaches a child to component and
 * runs the block on that child, and the String overload wraps text in a TextComponent first.
 */
package kr.melvizo.nekton.module.dsl

import kr.melvizo.nekton.module.chat.component.Component
import kr.melvizo.nekton.module.chat.component.TextComponent

@Suppress("MemberVisibilityCanBePrivate")
interface ComponentScope<T : Component> {
    val component: T

    fun <N : Component> append(component: N, action: ComponentScope<N>.() -> Unit = {})

    fun append(text: String, action: ComponentScope<TextComponent>.() -> Unit = {}) {
        append(TextComponent(text), action)
    }
}

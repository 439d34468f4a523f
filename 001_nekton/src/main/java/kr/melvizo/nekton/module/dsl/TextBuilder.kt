/*
 * Makes a root TextComponent with empty text, runs the block over it to append children, and
 * returns that root.
 */
package kr.melvizo.nekton.module.dsl

import kr.melvizo.nekton.module.chat.component.TextComponent

object TextBuilder {
    fun build(action: ComponentScope<TextComponent>.() -> Unit): TextComponent {
        val component = TextComponent("")
        action.invoke(ComponentScopeImpl(component))
        return component
    }
}

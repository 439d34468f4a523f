/*
 * Builds chat text pieces: text and translatable wrap their argument and delegate to component,
 * which returns a TextEventBuilder for chaining.
 */
package kr.melvizo.nekton.module.dialog3

import kr.melvizo.nekton.module.chat.component.Component
import kr.melvizo.nekton.module.chat.component.TextComponent
import kr.melvizo.nekton.module.chat.component.TranslatableComponent

interface ComponentBuilder {

    fun component(component: Component): TextEventBuilder

    fun text(value: String) =
        component(TextComponent(value))

    fun translatable(id: String) =
        component(TranslatableComponent(id))
}

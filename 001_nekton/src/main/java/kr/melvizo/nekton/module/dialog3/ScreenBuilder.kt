/*
 * Describes how a dialog screen is put together from a title, body text and items, buttons with
 * click callbacks, and inputs that each return an InputHandle typed to their value. Each String
 * overload wraps its text in a TextComponent and forwards to the Component version with the same
 * arguments.
 */
package kr.melvizo.nekton.module.dialog3

import kr.melvizo.nekton.module.chat.component.Component
import kr.melvizo.nekton.module.chat.component.TextComponent
import kr.melvizo.nekton.module.dialog.body.DialogItemBody
import kr.melvizo.nekton.module.dialog.input.MultiLine
import kr.melvizo.nekton.module.dialog.input.SelectOption

interface ScreenBuilder {
    var buttonColumns: Int

    fun title(component: Component)

    fun title(title: String) = title(TextComponent(title))

    fun bodyText(component: Component, width: Int = 200)

    fun bodyText(text: String, width: Int = 200) = bodyText(TextComponent(text), width)

    fun bodyItem(item: DialogItemBody)

    /**
     * With every parameter left at its default, a call with no arguments adds a button 150 wide
     * with an empty label that does nothing on click.
     */
    fun button(
        component: Component = TextComponent(""),
        width: Int = 150,
        onClick: () -> Unit = {},
    )

    fun button(
        label: String,
        width: Int = 150,
        onClick: () -> Unit,
    ) = button(TextComponent(label), width, onClick)

    fun textInput(
        component: Component,
        multiLine: MultiLine? = null,
        maxLength: Int = 32,
        width: Int = 200,
    ): InputHandle<String>

    fun textInput(
        label: String = "",
        multiLine: MultiLine? = null,
        maxLength: Int = 32,
        width: Int = 200,
    ): InputHandle<String> = textInput(TextComponent(label), multiLine, maxLength, width)

    fun booleanInput(
        component: Component,
    ): InputHandle<Boolean>

    fun booleanInput(
        label: String = "",
    ): InputHandle<Boolean> = booleanInput(TextComponent(label))

    fun singleOptionInput(
        component: Component,
        options: List<SelectOption>,
    ): InputHandle<String>

    /**
     * Bounds and step are typed as Number, so integer and floating values are both accepted, and
     * step and width may be left null.
     */
    fun numberRangeInput(
        component: Component,
        min: Number,
        max: Number,
        step: Number? = null,
        width: Int? = null,
    ): InputHandle<Number>

    fun textComponent(block: ComponentBuilder.() -> Unit): Component

    fun allowEscape()
}

/*
 * Collects a dialog's title, body, inputs and buttons through the ScreenBuilder calls and turns
 * them into a Dialog when build is called. Each input method appends a JsonInputState keyed by its
 * position in the list, and each button stores a wrapped click handler next to its
 * DialogActionButton. build attaches a host action to every button. When inputs exist, that action
 * first parses each input's submitted value by key and then runs the handler. build also picks the
 * dialog kind from the button count. Text made through textComponent gets its click callbacks
 * registered with the host for the same player.
 */
package kr.melvizo.nekton.module.dialog3

import kr.melvizo.nekton.module.chat.component.Component
import kr.melvizo.nekton.module.chat.component.TextComponent
import kr.melvizo.nekton.module.chat.component.TranslatableComponent
import kr.melvizo.nekton.module.chat.component.event.CustomClickAction
import kr.melvizo.nekton.module.chat.component.event.ShowTextHoverAction
import kr.melvizo.nekton.module.dialog.ConfirmationDialog
import kr.melvizo.nekton.module.dialog.Dialog
import kr.melvizo.nekton.module.dialog.DialogBase
import kr.melvizo.nekton.module.dialog.MultiActionDialog
import kr.melvizo.nekton.module.dialog.NoticeDialog
import kr.melvizo.nekton.module.dialog.action.DialogActionButton
import kr.melvizo.nekton.module.dialog.body.DialogItemBody
import kr.melvizo.nekton.module.dialog.body.PlainMessageBody
import kr.melvizo.nekton.module.dialog.input.BooleanSetting
import kr.melvizo.nekton.module.dialog.input.MultiLine
import kr.melvizo.nekton.module.dialog.input.NumberRangeSetting
import kr.melvizo.nekton.module.dialog.input.SelectOption
import kr.melvizo.nekton.module.dialog.input.SingleOptionSetting
import kr.melvizo.nekton.module.dialog.input.TextSetting
import org.bukkit.entity.Player
import java.util.LinkedList

class DialogBuilder(private val host: DialogCallbackRegistry, private val player: Player) : ScreenBuilder {
    /**
     * The base's own afterAction is fixed to NONE here; the afterAction property below is a
     * separate callback run by the button wrappers.
     */
    private val base = DialogBase().apply { this.afterAction = DialogBase.AfterAction.NONE }

    private val _inputs = mutableListOf<JsonInputState<*>>()
    val inputs: List<JsonInputState<*>> get() = _inputs.asList()
    private val _buttons = mutableListOf<DialogButton>()
    val buttons: List<DialogButton> get() = _buttons.asList()

    /**
     * Only read when build produces a MultiActionDialog, that is with three or more buttons.
     */
    override var buttonColumns: Int = 2

    /**
     * Applied to the base only for confirmation and multi-action dialogs; a notice dialog keeps
     * whatever DialogBase has by default.
     */
    private var allowEscape = false
    override fun allowEscape() {
        allowEscape = true
    }

    override fun title(title: Component) {
        base.title = title
    }


    /**
     * Runs after every button handler, with true for the first button added and false for all
     * later ones; the default does nothing.
     */
    var afterAction: (Boolean) -> Unit = { }

    /**
     * Set to true by the first button's wrapper before its onClick runs.
     */
    var isClosed = false
        private set

    override fun button(
        label: Component,
        width: Int,
        onClick: () -> Unit
    ) {
        _buttons.add(
            DialogButton(
                onClick = if (buttons.isNotEmpty()) {
                    {
                        try {
                            onClick()
                        } catch (exception: Throwable) {
                            // Exceptions from the handler are printed and swallowed so that
                            // afterAction still runs.
                            exception.printStackTrace()
                        }
                        afterAction(false)
                    }
                } else {
                    {
                        isClosed = true
                        try {
                            onClick()
                        } catch (exception: Throwable) {
                            exception.printStackTrace()
                        }
                        afterAction(true)
                    }
                },

                component = DialogActionButton(
                    label, width = width
                )
            )
        )
    }


    override fun textInput(
        label: Component,
        multiLine: MultiLine?,
        maxLength: Int,
        width: Int,
    ): InputHandle<String> {
        // The key is the input's index when it is added, so the first input gets "0" and the
        // second "1"; build uses it to look up the value in the submitted data.
        val key = inputs.size.toString()

        val state = JsonInputState(
            component = { _key, initial ->
                TextSetting(
                    _key, label, width, false,
                    initial ?: "", maxLength,
                    multiLine
                )
            },
            key = key,
            parser = { it.asString }
        )
        _inputs.add(state)
        return state
    }

    override fun booleanInput(
        label: Component,
    ): JsonInputState<Boolean> {
        val key = inputs.size.toString()

        val state = JsonInputState(
            component = { _key, initial ->
                BooleanSetting(_key, label, initial, "1", "0")
            },
            key = key,
            parser = { data ->
                when (data.asString) {
                    "1" -> true
                    "0" -> false
                    else -> throw IllegalStateException()
                }
            }
        )
        _inputs.add(state)
        return state
    }

    override fun singleOptionInput(
        label: Component,
        options: List<SelectOption>,
    ): InputHandle<String> {
        val key = inputs.size.toString()

        val state = JsonInputState(
            component = { _key, initial ->
                SingleOptionSetting(_key, label, null, options)
            },
            key = key,
            parser = { data ->
                data.asString
            }
        )
        _inputs.add(state)
        return state
    }

    override fun numberRangeInput(
        label: Component,
        start: Number, end: Number,
        step: Number?, width: Int?,
    ): InputHandle<Number> {
        val key = inputs.size.toString()

        val state = JsonInputState<Number>(
            component = { _key, initial ->
                NumberRangeSetting(
                    _key, label, width,
                    start, end,
                    initial, step
                )
            },
            key = key,
            parser = { data ->
                (runCatching { data.asNumber.toDouble() }.getOrNull()
                    ?: data.asString.replace("f", "").toDouble())
            }
        )
        _inputs.add(state)
        return state
    }

    inner class RoutedComponent(val component: Component) : TextEventBuilder {
        override fun onClick(
            action: () -> Unit
        ): TextEventBuilder {
            // host.add registers the action for this player, and what it returns becomes the click
            // action's first argument, with "-" as the second.
            this.component.onClick = CustomClickAction(
                host.add(
                    player,
                    callback = { action() }
                ), "-"
            )
            // Returning this lets onClick and onHover be chained on the same component.
            return this
        }

        override fun onHover(
            text: String
        ): TextEventBuilder {
            this.component.onHover = ShowTextHoverAction(TextComponent(text))
            return this
        }
    }

    inner class ComponentScope : ComponentBuilder {
        private val components = LinkedList<RoutedComponent>()

        override fun component(component: Component): TextEventBuilder {
            return RoutedComponent(component).also(components::add)
        }

        override fun text(value: String): TextEventBuilder {
            return RoutedComponent(TextComponent(value)).also(components::add)
        }

        override fun translatable(id: String): TextEventBuilder {
            return RoutedComponent(TranslatableComponent(id)).also(components::add)
        }

        fun build(): Component {
            // An empty text root holds the pieces as children in the order they were added, so
            // they render one after another.
            val root = TextComponent("")

            for (subComponent in components)
                root.children.add(subComponent.component)

            return root
        }
    }

    override fun textComponent(builder: ComponentBuilder.() -> Unit): Component {
        return ComponentScope().apply(builder).build()
    }

    fun build(): Dialog {
        // With no buttons, a default one is added; being first, it sets isClosed and calls
        // afterAction(true).
        if (buttons.isEmpty()) {
            button("확인") { isClosed = true }
        }

        // Inside this initializer, buttons still refers to the property, so each stored button is
        // mapped; the local list shadows it only afterwards.
        val buttons = if (inputs.isNotEmpty()) {
            // Every input's built component is added to the base in key order.
            base.inputs.addAll(inputs.map { it.build() })
            buttons.map { button ->
                button.component.copy(
                    action =
                        host.DynamicCustomEventDialogAction(player) { data ->
                            for (input in inputs) {
                                val element = data[input.key]
                                input.parse(element)
                            }
                            button.onClick()
                        }
                )
            }
        } else {
            buttons.map { button ->
                button.component.copy(
                    action = host.CustomEventDialogAction(player) {
                        button.onClick()
                    }
                )
            }
        }.toMutableList()

        // The count comes from _buttons; the mapped list has the same size and order. Two buttons
        // give a confirmation dialog with the first and second buttons in that order.
        if (_buttons.size == 2) {
            base.canCloseWithEscape = allowEscape
            return ConfirmationDialog(base, buttons[0], buttons[1])
        } else if (_buttons.size > 2) {
            base.canCloseWithEscape = allowEscape
            return MultiActionDialog(base, buttonColumns, buttons)
        } else if (_buttons.isNotEmpty()) {
            // A single button gives a notice dialog, and the escape setting is left untouched.
            return NoticeDialog(base, buttons.first())
        } else {
            return NoticeDialog(base)
        }
    }

    override fun bodyText(text: Component, width: Int) {
        // Body parts are appended, so they appear in the order of the calls.
        base.body.run { this.add(PlainMessageBody(text, width)) }
    }

    override fun bodyItem(body: DialogItemBody) {
        base.body.run { this.add(body) }
    }
}

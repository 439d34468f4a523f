/*
 * Turns dialog model objects into Gson JSON trees. The public `serialize(Dialog)` picks a private
 * overload by concrete dialog type, and each overload starts from `serializeDialogDefaults` before
 * adding its own keys. `serializeDialogDefaults` combines the `DialogBase` fields with `type` and
 * `body`. Nested parts (bodies, input settings, buttons and actions) recurse through further
 * overloads. For settings and actions, the subtype fields are built as a separate object and
 * copied into the parent by `merge`. Chat components are handed to `ComponentSerializer`, and an
 * unsupported dialog, body, setting or action subtype throws `IllegalArgumentException`.
 */
package kr.melvizo.nekton.module.dialog.json

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kr.melvizo.nekton.module.chat.component.Component
import kr.melvizo.nekton.module.json.ComponentSerializer
import kr.melvizo.nekton.module.dialog.ConfirmationDialog
import kr.melvizo.nekton.module.dialog.Dialog
import kr.melvizo.nekton.module.dialog.DialogBase
import kr.melvizo.nekton.module.dialog.DialogList
import kr.melvizo.nekton.module.dialog.MultiActionDialog
import kr.melvizo.nekton.module.dialog.NoticeDialog
import kr.melvizo.nekton.module.dialog.ServerLinksDialog
import kr.melvizo.nekton.module.dialog.action.CustomDialogAction
import kr.melvizo.nekton.module.dialog.action.DialogAction
import kr.melvizo.nekton.module.dialog.action.DialogActionButton
import kr.melvizo.nekton.module.dialog.action.DynamicCustomDialogAction
import kr.melvizo.nekton.module.dialog.action.DynamicRunCommandDialogAction
import kr.melvizo.nekton.module.dialog.body.DialogBody
import kr.melvizo.nekton.module.dialog.body.DialogItem
import kr.melvizo.nekton.module.dialog.body.DialogItemBody
import kr.melvizo.nekton.module.dialog.body.DialogItemDescription
import kr.melvizo.nekton.module.dialog.body.PlainMessageBody
import kr.melvizo.nekton.module.dialog.input.BooleanSetting
import kr.melvizo.nekton.module.dialog.input.NumberRangeSetting
import kr.melvizo.nekton.module.dialog.input.SelectOption
import kr.melvizo.nekton.module.dialog.input.Setting
import kr.melvizo.nekton.module.dialog.input.SingleOptionSetting
import kr.melvizo.nekton.module.dialog.input.TextSetting

object DialogSerializer {

    /**
     * Inside each branch the smart cast makes Kotlin resolve `serialize` to the private overload
     * for that narrower type, so the call does not loop back into this function.
     */
    fun serialize(dialog: Dialog): JsonElement = when (dialog) {
        is NoticeDialog -> serialize(dialog)
        is ConfirmationDialog -> serialize(dialog)
        is DialogList -> serialize(dialog)
        is ServerLinksDialog -> serialize(dialog)
        is MultiActionDialog -> serialize(dialog)
        else -> throw IllegalArgumentException()
    }

    /**
     * Extends the object built from `dialog.base` in place. Notice and confirmation dialogs keep
     * adding to it, while the other dialog types copy its entries into a fresh object through
     * `merge`.
     */
    private fun serializeDialogDefaults(dialog: Dialog) = serialize(dialog.base).apply {
        addProperty("type", dialog.type.key)
        add("body", JsonArray().apply {
            // Body elements keep list order, and an empty body still writes `"body": []` rather
            // than leaving the key out.
            dialog.base.body.forEach { element -> add(serialize(element)) }
        })
    }

    private fun serialize(notice: NoticeDialog) = serializeDialogDefaults(notice).apply {
        // The `action` key is written only when an action button is set.
        notice.actionButton?.let { add("action", serialize(it)) }
    }

    private fun serialize(list: DialogList) = JsonObject().apply {
        // Copying the defaults first puts the shared keys ahead of `dialogs` in the output's key
        // order.
        merge(this, serializeDialogDefaults(list))
        add("dialogs", JsonArray().apply {
            // Nested dialogs go back through the public dispatcher, so each entry may be any
            // supported dialog type, including another list.
            list.dialogs.forEach { dialog -> add(serialize(dialog)) }
        })
    }

    private fun serialize(links: ServerLinksDialog) = JsonObject().apply {
        merge(this, serializeDialogDefaults(links))
        addProperty("columns", links.columns)
        addProperty("button_width", links.buttonWidth)
        // The button stored as `actionButton` is written under `exit_action`, and only when it is
        // non-null.
        links.actionButton?.let { add("exit_action", serialize(it)) }
    }

    private fun serialize(multi: MultiActionDialog) = JsonObject().apply {
        merge(this, serializeDialogDefaults(multi))
        addProperty("columns", multi.columns)
        add("actions", JsonArray().apply {
            multi.actionButtons.forEach { add(serialize(it)) }
        })
        // Unlike `actions`, which is always present (possibly empty), `exit_action` is left out
        // when there is no exit button.
        multi.exitButton?.let { add("exit_action", serialize(it)) }
    }

    private fun serialize(confirmation: ConfirmationDialog) =
        serializeDialogDefaults(confirmation).apply {
            confirmation.yes?.let { add("yes", serialize(it)) }
            confirmation.no?.let { add("no", serialize(it)) }
        }

    private fun serialize(base: DialogBase) = JsonObject().apply {
        add("title", serialize(base.title))
        // The after-action is written as its `key` string, not as an enum name.
        addProperty("after_action", base.afterAction.key)
        addProperty("can_close_with_escape", base.canCloseWithEscape)
        addProperty("pause", base.pause)
        // `external_title` is optional, but `inputs` is always written, as an empty array when
        // there are no inputs.
        base.externalTitle?.let { add("external_title", serialize(it)) }
        add("inputs", JsonArray().apply {
            base.inputs.forEach { add(serialize(it)) }
        })
    }

    private fun serialize(body: DialogBody) = when (body) {
        is PlainMessageBody -> serialize(body)
        is DialogItemBody -> serialize(body)
        else -> throw IllegalArgumentException()
    }

    private fun serialize(body: DialogItemBody) = JsonObject().apply {
        // The `type` value comes from the body's own `type` property, not from the Kotlin class
        // picked in the dispatch above.
        addProperty("type", body.type)
        add("item", serializeItem(body.item))
        body.description?.let { add("description", serializeDescription(it)) }
        addProperty("show_decoration", body.showDecoration)
        addProperty("show_tooltip", body.showTooltip)
        addProperty("width", body.width)
        addProperty("height", body.height)
    }

    private fun serialize(body: PlainMessageBody) = JsonObject().apply {
        addProperty("type", body.type)
        addProperty("width", body.width)
        add("contents", serialize(body.contents))
    }

    /**
     * The common fields are written first, then the subtype's fields are merged in. Because
     * merging replaces existing keys, a subtype key named `type`, `key` or `label` would override
     * the common value.
     */
    private fun serialize(setting: Setting) = JsonObject().apply {
        addProperty("type", setting.type)
        addProperty("key", setting.key)
        add("label", serialize(setting.label))
        merge(this,
            when (setting) {
                is TextSetting -> serialize(setting)
                is BooleanSetting -> serialize(setting)
                is NumberRangeSetting -> serialize(setting)
                is SingleOptionSetting -> serialize(setting)
                else -> throw IllegalArgumentException()
            })
    }

    private fun serialize(setting: BooleanSetting) = JsonObject().apply {
        addProperty("initial", setting.initial)
        addProperty("on_true", setting.onTrue)
        addProperty("on_false", setting.onFalse)
    }

    private fun serialize(setting: NumberRangeSetting) = JsonObject().apply {
        addProperty("initial", setting.initial)
        // `width` and `step` are omitted when null, while `initial`, `start` and `end` are always
        // written.
        addPropertyIfNotNull("width", setting.width)
        addPropertyIfNotNull("step", setting.step)
        addProperty("start", setting.start)
        addProperty("end", setting.end)
    }

    private fun serialize(setting: TextSetting) = JsonObject().apply {
        addProperty("width", setting.width)
        addProperty("max_length", setting.maxLength)
        addProperty("initial", setting.initial)
        addProperty("label_visible", setting.labelVisible)
        // The nested `multiline` object appears only when `multiLine` is set, and then it always
        // carries both `max_lines` and `height`.
        setting.multiLine?.let {
            add("multiline", JsonObject().apply {
                addProperty("max_lines", it.maxLines)
                addProperty("height", it.height)
            })
        }
    }

    private fun serialize(option: SelectOption) = JsonObject().apply {
        addProperty("id", option.id)
        add("display", serialize(option.display))
        addProperty("initial", option.initial)
    }

    private fun serialize(setting: SingleOptionSetting) = JsonObject().apply {
        // `width` is left out when null, and the options keep their list order.
        addPropertyIfNotNull("width", setting.width)
        add("options", JsonArray().apply {
            setting.options.forEach { add(serialize(it)) }
        })
    }

    private fun serialize(component: Component) = ComponentSerializer.serialize(component)

    private fun serialize(button: DialogActionButton) = JsonObject().apply {
        add("label", serialize(button.label))
        // `tooltip` and `action` are optional keys, but `width` and `label` are always written.
        button.tooltip?.let { add("tooltip", serialize(it)) }
        addProperty("width", button.width)
        button.action?.let { add("action", serialize(it)) }
    }

    private fun serialize(action: DialogAction) = JsonObject().apply {
        addProperty("type", action.type)
        // Only the type-specific fields come from the subtype overloads, and the `type` key
        // written above precedes them in key order.
        merge(this,
            when (action) {
                is CustomDialogAction -> serialize(action)
                is DynamicRunCommandDialogAction -> serialize(action)
                is DynamicCustomDialogAction -> serialize(action)
                else -> throw IllegalArgumentException()
            })
    }

    private fun serialize(action: CustomDialogAction) = JsonObject().apply {
        addProperty("payload", action.payload)
        addProperty("id", action.id)
    }

    private fun serialize(action: DynamicRunCommandDialogAction) = JsonObject().apply {
        addProperty("template", action.template)
    }

    private fun serialize(action: DynamicCustomDialogAction) = JsonObject().apply {
        // `additions` is inserted into the object as the element it already is, and the key is
        // omitted when it is null.
        action.additions?.let { add("additions", it) }
        addProperty("id", action.id)
    }

    /**
     * Entries are copied in `other`'s iteration order, and a key already present in `obj` has its
     * value replaced by `other`'s value.
     */
    private fun merge(obj: JsonObject, other: JsonObject) {
        other.entrySet().forEach { (key, value) -> obj.add(key, value) }
    }

    /**
     * The description writes its `contents` through `ComponentSerializer` and always writes
     * `width`.
     */
    private fun serializeDescription(description: DialogItemDescription) =
        JsonObject().apply {
            add("contents", serialize(description.contents))
            addProperty("width", description.width)
        }

    private fun serializeItem(item: DialogItem) = JsonObject().apply {
        addProperty("id", item.id)
        addProperty("count", item.count)
        // components are stored as a raw JSON string
        if (!item.components.isNullOrEmpty()) {
            // Null or empty strings skip the key entirely, while a malformed string makes Gson's
            // parser throw `JsonSyntaxException` out of the whole serialization.
            add("components", JsonParser.parseString(item.components))
        }
    }
}

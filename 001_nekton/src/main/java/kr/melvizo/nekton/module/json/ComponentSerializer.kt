/*
 * Turns a component tree into a Gson JSON tree. The public serialize picks a body by component
 * subtype. It then adds the type, the click and hover events, the formatting fields merged into
 * the same object, and the children under extra, recursing for each child and for hover text.
 * Private overloads write profiles, profile properties, events and formatting, and they skip
 * optional fields that are null.
 */
package kr.melvizo.nekton.module.json

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kr.melvizo.nekton.module.chat.component.Component
import kr.melvizo.nekton.module.chat.component.TextComponent
import kr.melvizo.nekton.module.chat.component.TextFormatting
import kr.melvizo.nekton.module.chat.component.TranslatableComponent
import kr.melvizo.nekton.module.chat.component.event.ClickAction
import kr.melvizo.nekton.module.chat.component.event.CustomClickAction
import kr.melvizo.nekton.module.chat.component.event.HoverAction
import kr.melvizo.nekton.module.chat.component.event.ShowTextHoverAction
import kr.melvizo.nekton.module.chat.component.ObjectComponent
import kr.melvizo.nekton.module.chat.component.PlayerComponent
import kr.melvizo.nekton.module.text2.PlayerProfile
import kr.melvizo.nekton.module.text2.PlayerProfileProperty

object ComponentSerializer {
    fun serialize(component: Component): JsonElement {
        // Inside each branch the smart cast selects the matching private overload, not this
        // method. Any other Component subtype throws IllegalArgumentException.
        val json = when (component) {
            is TextComponent -> serialize(component)
            is TranslatableComponent -> serialize(component)
            is ObjectComponent -> serialize(component)
            is PlayerComponent -> serialize(component)
            else -> throw IllegalArgumentException()
        }.apply {
            // The type key is added after the subtype's own fields, so it sits alongside text,
            // translate or object in the same object.
            addProperty("type", component.type)
        }
        component.onClick?.let {
            json.add("click_event", serialize(it))
        }
        component.onHover?.let {
            json.add("hover_event", serialize(it))
        }
        // Formatting keys are copied onto the top-level object, not nested. A key that already
        // exists there is replaced.
        component.formatting?.let { formatting ->
            json.merge(serialize(formatting))
        }
        // When there are no children, extra is left out entirely rather than written as an empty
        // array.
        if (component.children.isNotEmpty()) {
            json.add("extra", JsonArray().apply {
                for (child in component.children) {
                    add(serialize(child))
                }
            })
        }
        return json
    }

    private fun serialize(component: ObjectComponent): JsonObject {
        return JsonObject().apply {
            addProperty("object", "atlas")
            addProperty("atlas", component.atlas)
            addProperty("sprite", component.sprite)
        }
    }

    private fun serialize(component: PlayerComponent): JsonObject {
        return JsonObject().apply {
            addProperty("object", "player")
            add("player", serialize(component.player))
            // Hat is written only when it is false, so a true value leaves the key absent.
            if (!component.hat) {
                addProperty("hat", false)
            }
        }
    }

    private fun serialize(profile: PlayerProfile): JsonObject {
        return JsonObject().apply {
            profile.name?.let { addProperty("name", it) }
            profile.id?.let {
                // UUID written as four ints, most significant first
                add("id", JsonArray().apply {
                    val mostSigBits = it.mostSignificantBits
                    val leastSigBits = it.leastSignificantBits
                    // The shift keeps the upper 32 bits and toInt keeps the lower 32 as a signed
                    // int. For example, mostSigBits 0x0000000100000002 gives 1 and then 2.
                    add((mostSigBits shr 32).toInt())
                    add(mostSigBits.toInt())
                    add((leastSigBits shr 32).toInt())
                    add(leastSigBits.toInt())
                })
            }
            profile.texture?.let { addProperty("texture", it) }
            profile.cape?.let { addProperty("cape", it) }
            // The model is written through its value property rather than as the object itself.
            profile.model?.let { addProperty("model", it.value) }
            // An empty properties list omits the key. Each property becomes its own object holding
            // a name, a value and an optional signature.
            if (profile.properties.isNotEmpty()) {
                add("properties", JsonArray().apply {
                    for (property in profile.properties) {
                        add(serialize(property))
                    }
                })
            }
        }
    }

    private fun serialize(property: PlayerProfileProperty): JsonObject {
        return JsonObject().apply {
            addProperty("name", property.name)
            addProperty("value", property.value)
            property.signature?.let { addProperty("signature", it) }
        }
    }

    private fun serialize(component: TextComponent): JsonObject {
        return JsonObject().apply {
            addProperty("text", component.text)
        }
    }

    private fun serialize(component: TranslatableComponent): JsonObject {
        return JsonObject().apply {
            addProperty("translate", component.id)
            component.fallback?.let { addProperty("fallback", it) }
        }
    }

    private fun serialize(action: ClickAction): JsonObject {
        return JsonObject().apply {
            // The action key comes from action.type. Only CustomClickAction adds fields, and any
            // other ClickAction throws after that key is set.
            addProperty("action", action.type)
            when (action) {
                is CustomClickAction -> {
                    addProperty("id", action.id)
                    addProperty("payload", action.payload)
                }
                else -> throw IllegalArgumentException()
            }
        }
    }

    private fun serialize(action: HoverAction): JsonObject {
        return JsonObject().apply {
            addProperty("action", action.type)
            when (action) {
                is ShowTextHoverAction -> {
                    // The shown text goes through the public serialize, so it can carry its own
                    // events, formatting and children.
                    add("value", serialize(action.value))
                }
                else -> throw IllegalArgumentException()
            }
        }
    }

    private fun serialize(formatting: TextFormatting): JsonObject {
        return JsonObject().apply {
            // The shadow colour is written as a four-element array in red, green, blue, opacity
            // order.
            formatting.shadowColor?.let { shadowColor ->
                add("shadow_color", JsonArray().apply {
                    listOf(
                        shadowColor.red,
                        shadowColor.green,
                        shadowColor.blue,
                        shadowColor.opacity,
                    ).forEach {
                        add(it)
                    }
                })
            }
            formatting.bold?.let { addProperty("bold", it) }
            formatting.font?.let { addProperty("font", it) }
        }
    }

    private fun JsonObject.merge(json: JsonObject) {
        // Gson's add replaces any existing entry with the same key, so the merged values win.
        for ((key, value) in json.entrySet()) {
            add(key, value)
        }
    }
}

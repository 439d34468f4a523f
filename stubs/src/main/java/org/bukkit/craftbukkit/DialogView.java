// Stand-in server (no Minecraft server can be had here): reads a dialog's JSON the way a client shows it.
package org.bukkit.craftbukkit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.ChatColor;

/** Type names are compared without their "minecraft:" namespace. */
public final class DialogView {
    private DialogView() {
    }

    static String type(JsonObject object) {
        String type = object.has("type") ? object.get("type").getAsString() : "";
        return type.startsWith("minecraft:") ? type.substring("minecraft:".length()) : type;
    }

    /**
     * The buttons in the order they are numbered: multi_action "actions" then "exit_action";
     * notice "action"; confirmation "yes", "no"; any other type its "exit_action".
     */
    public static List<JsonObject> buttons(JsonObject dialog) {
        List<JsonObject> buttons = new ArrayList<>();
        if (dialog.has("actions")) {
            dialog.getAsJsonArray("actions").forEach(button -> buttons.add(button.getAsJsonObject()));
        }
        for (String key : new String[] {"action", "yes", "no", "exit_action"}) {
            if (dialog.has(key)) {
                buttons.add(dialog.getAsJsonObject(key));
            }
        }
        return buttons;
    }

    public static List<JsonObject> inputs(JsonObject dialog) {
        List<JsonObject> inputs = new ArrayList<>();
        if (dialog.has("inputs")) {
            dialog.getAsJsonArray("inputs").forEach(input -> inputs.add(input.getAsJsonObject()));
        }
        return inputs;
    }

    /** A text component (a string, an object with text/translate and extra, or an array) as plain text. */
    public static String plain(JsonElement component) {
        if (component == null || component.isJsonNull()) {
            return "";
        }
        if (component.isJsonPrimitive()) {
            return ChatColor.stripColor(component.getAsString());
        }
        StringBuilder out = new StringBuilder();
        if (component.isJsonArray()) {
            component.getAsJsonArray().forEach(part -> out.append(plain(part)));
            return out.toString();
        }
        JsonObject object = component.getAsJsonObject();
        // A component with neither text nor translate, such as keybind, score, selector or nbt,
        // adds only its extra here, whereas the Minecraft client renders each of those kinds.
        if (object.has("text")) {
            out.append(ChatColor.stripColor(object.get("text").getAsString()));
        } else if (object.has("translate")) {
            // A translate component gives its fallback, else the raw key, and never translated
            // text, unlike the Minecraft client, which looks the key up in its language file and
            // uses the fallback only when the key is missing.
            out.append(object.has("fallback") ? object.get("fallback").getAsString() : object.get("translate").getAsString());
        }
        if (object.has("extra")) {
            out.append(plain(object.get("extra")));
        }
        return out.toString();
    }

    /** "dialog: title", then "  | body", "  input key: label" (and its options), "  [n] button". */
    static List<String> describe(JsonObject dialog) {
        List<String> lines = new ArrayList<>();
        lines.add("dialog: " + plain(dialog.get("title")));
        if (dialog.has("body")) {
            for (JsonElement element : dialog.getAsJsonArray("body")) {
                JsonObject body = element.getAsJsonObject();
                if (body.has("item")) {
                    JsonObject item = body.getAsJsonObject("item");
                    String count = item.has("count") ? " x" + item.get("count").getAsInt() : "";
                    String description = body.has("description")
                            ? " " + plain(body.getAsJsonObject("description").get("contents")) : "";
                    lines.add("  | [" + item.get("id").getAsString() + count + "]" + description);
                } else {
                    lines.add("  | " + plain(body.get("contents")));
                }
            }
        }
        for (JsonObject input : inputs(dialog)) {
            lines.add("  input " + input.get("key").getAsString() + ": " + plain(input.get("label")));
            if (input.has("options")) {
                for (JsonElement option : input.getAsJsonArray("options")) {
                    JsonObject o = option.getAsJsonObject();
                    lines.add("    option " + o.get("id").getAsString() + ": " + plain(o.get("display")));
                }
            }
        }
        List<JsonObject> buttons = buttons(dialog);
        for (int i = 0; i < buttons.size(); i++) {
            lines.add("  [" + (i + 1) + "] " + plain(buttons.get(i).get("label")));
        }
        return lines;
    }
}

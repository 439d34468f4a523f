// Stand-in for Minecraft server internals (no Minecraft server can be had here): only what the plug-ins reach.
package net.minecraft.server.dialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

/** A dialog screen, kept as the JSON it was parsed from. */
public final class Dialog {
    /** The one public field; parsing keeps a copy of the JSON and fails for anything but a JSON object. */
    public static final Codec<Dialog> DIRECT_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Dialog> parse(DynamicOps<T> ops, T input) {
            JsonElement json = ops.convertTo(JsonOps.INSTANCE, input);
            if (json == null || !json.isJsonObject()) {
                return DataResult.error("Not a dialog (a JSON object): " + json);
            }
            return DataResult.success(new Dialog(json.getAsJsonObject().deepCopy()));
        }
    };

    private final JsonObject json;

    public Dialog(JsonObject json) {
        this.json = json;
    }

    public JsonObject json() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

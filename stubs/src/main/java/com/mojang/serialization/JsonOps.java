// Stand-in for Mojang DataFixerUpper (no Minecraft server can be had here): only what the plug-ins call.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Operations on Gson JSON trees; here it converts only to JSON (itself, possibly wrapped). */
public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
        if (outOps == this) {
            return (U) input;
        }
        throw new UnsupportedOperationException("This stand-in converts JSON only to JSON, not to " + outOps);
    }

    @Override
    public String toString() {
        return "JSON";
    }
}

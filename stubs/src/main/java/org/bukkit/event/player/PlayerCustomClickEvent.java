// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.event.player;

import com.google.gson.JsonElement;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;

/** Spigot's: a player's client sent a custom click action (from chat or a dialog) with an id and optional payload. */
public class PlayerCustomClickEvent extends PlayerEvent {
    private final NamespacedKey id;
    private final JsonElement data;

    public PlayerCustomClickEvent(Player who, NamespacedKey id, JsonElement data) {
        super(who);
        this.id = id;
        this.data = data;
    }

    public NamespacedKey getId() {
        return id;
    }

    /** Null when the action carried no payload. */
    public JsonElement getData() {
        return data;
    }
}

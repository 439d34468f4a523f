// Stand-in for the Paper API (no Minecraft server can be had here): only what the plug-ins call.
package io.papermc.paper.event.player;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.nbt.api.BinaryTagHolder;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/** Paper's: a player's client sent a custom click action (from chat or a dialog) with an id and optional payload. */
public class PlayerCustomClickEvent extends PlayerEvent {
    private final Key identifier;
    private final BinaryTagHolder tag;

    public PlayerCustomClickEvent(Player who, Key identifier, BinaryTagHolder tag) {
        super(who);
        this.identifier = identifier;
        this.tag = tag;
    }

    public Key getIdentifier() {
        return identifier;
    }

    /** Null when the action carried no payload. */
    public BinaryTagHolder getTag() {
        return tag;
    }
}

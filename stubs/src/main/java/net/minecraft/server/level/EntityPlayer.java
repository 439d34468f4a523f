// Stand-in for Minecraft server internals (no Minecraft server can be had here): only what the plug-ins reach.
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;

/** A player inside the server (what a CraftPlayer's getHandle gives): its connection is the field {@code g}. */
public class EntityPlayer {
    public PlayerConnection g;

    public EntityPlayer(PlayerConnection connection) {
        this.g = connection;
    }
}

// Stand-in for Minecraft server internals (no Minecraft server can be had here): only what the plug-ins reach.
package net.minecraft.network.protocol;

/** Something sent over a player's connection; T is the kind of listener that handles it. */
public interface Packet<T> {
}

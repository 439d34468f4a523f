// Stand-in for Minecraft server internals (no Minecraft server can be had here): only what the plug-ins reach.
package net.minecraft.network.protocol.common;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.dialog.Dialog;

/** Tells the client to show a dialog. */
public record ClientboundShowDialogPacket(Holder<Dialog> dialog) implements Packet<Object> {
}

// Stand-in for Minecraft server internals (no Minecraft server can be had here): only what the plug-ins reach.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;

/** Tells the client to close the dialog it shows. {@link #INSTANCE} must stay the only static field. */
public final class ClientboundClearDialogPacket implements Packet<Object> {
    public static final ClientboundClearDialogPacket INSTANCE = new ClientboundClearDialogPacket();

    private ClientboundClearDialogPacket() {
    }

    @Override
    public String toString() {
        return "ClientboundClearDialogPacket";
    }
}

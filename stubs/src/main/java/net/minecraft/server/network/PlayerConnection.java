// Stand-in for Minecraft server internals (no Minecraft server can be had here): only what the plug-ins reach.
package net.minecraft.server.network;

import java.util.function.Consumer;
import net.minecraft.network.protocol.Packet;

/** A player's connection: {@code b} sends a packet, here to the consumer the server gives. */
public class PlayerConnection {
    private final Consumer<Packet<?>> sink;

    public PlayerConnection(Consumer<Packet<?>> sink) {
        this.sink = sink;
    }

    public void b(Packet<?> packet) {
        sink.accept(packet);
    }
}

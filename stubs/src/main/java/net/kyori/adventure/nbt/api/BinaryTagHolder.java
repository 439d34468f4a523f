// Stand-in for the Adventure API (no Minecraft server can be had here): only what the plug-ins call.
package net.kyori.adventure.nbt.api;

/** Tag data kept as text; toString gives that text. */
public interface BinaryTagHolder {
    String string();

    static BinaryTagHolder binaryTagHolder(String string) {
        return new BinaryTagHolder() {
            @Override
            public String string() {
                return string;
            }

            @Override
            public String toString() {
                return string;
            }
        };
    }
}

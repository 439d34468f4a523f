// Stand-in for the Adventure API (no Minecraft server can be had here): only what the plug-ins call.
package net.kyori.adventure.key;

/** An identifier "namespace:value". */
public interface Key {
    String namespace();

    String value();

    static Key key(String namespace, String value) {
        return new Key() {
            @Override
            public String namespace() {
                return namespace;
            }

            @Override
            public String value() {
                return value;
            }

            @Override
            public String toString() {
                return namespace + ":" + value;
            }
        };
    }
}

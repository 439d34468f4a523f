// Stand-in for Mojang DataFixerUpper (no Minecraft server can be had here): only what the plug-ins call.
package com.mojang.serialization;

/** Reads A from a serialized form. */
public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}

// Stand-in for Mojang DataFixerUpper (no Minecraft server can be had here): only what the plug-ins call.
package com.mojang.serialization;

/** Operations on one serialized form T (e.g. JSON). */
public interface DynamicOps<T> {
    /** The same data in the form of {@code outOps}. */
    <U> U convertTo(DynamicOps<U> outOps, T input);
}

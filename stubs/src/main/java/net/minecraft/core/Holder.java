// Stand-in for Minecraft server internals (no Minecraft server can be had here): only what the plug-ins reach.
package net.minecraft.core;

/** A reference to a value; {@link #direct} is the one public static one-argument factory. */
public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    /** A holder of a value that is in no registry. */
    record Direct<T>(T value) implements Holder<T> {
    }
}

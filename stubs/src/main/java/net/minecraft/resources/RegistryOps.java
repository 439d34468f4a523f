// Stand-in for Minecraft server internals (no Minecraft server can be had here): only what the plug-ins reach.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

/** Serialization operations that may also look things up in the server's registries; here it only wraps other ops. */
public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    public RegistryOps(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, T input) {
        return delegate.convertTo(outOps, input);
    }

    @Override
    public String toString() {
        return "RegistryOps[" + delegate + "]";
    }
}

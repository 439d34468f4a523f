// Stand-in server (no Minecraft server can be had here): the server's registries, as far as dialog parsing reaches them.
package org.bukkit.craftbukkit;

import com.mojang.serialization.DynamicOps;
import net.minecraft.resources.RegistryOps;

/**
 * The nms dialog code looks this class up next to the server class and calls
 * {@link #getMinecraftRegistry()}; on the first interface of the returned type (declared and
 * runtime alike) it finds the one method taking DynamicOps and giving RegistryOps.
 */
public final class CraftRegistry {
    private static final MinecraftRegistry REGISTRY = new MinecraftRegistry();

    private CraftRegistry() {
    }

    public static MinecraftRegistry getMinecraftRegistry() {
        return REGISTRY;
    }

    /** What the server's registry access offers: serialization that may look things up in the registries. */
    public interface RegistryAccess {
        <T> RegistryOps<T> createSerializationContext(DynamicOps<T> ops);
    }

    public static final class MinecraftRegistry implements RegistryAccess {
        private MinecraftRegistry() {
        }

        @Override
        public <T> RegistryOps<T> createSerializationContext(DynamicOps<T> ops) {
            return new RegistryOps<>(ops);
        }
    }
}

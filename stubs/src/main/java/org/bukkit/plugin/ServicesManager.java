// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.plugin;

/** Services (e.g. Vault's Permission) that one plug-in provides for others. */
public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin);

    /** Null when nothing provides the service. */
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}

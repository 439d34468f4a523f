// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.generator.BiomeProvider;
import org.bukkit.generator.ChunkGenerator;

/** A plug-in as the server sees it. onCommand and onTabComplete come from the two supertypes. */
public interface Plugin extends CommandExecutor, TabCompleter {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    FileConfiguration getConfig();

    /** A file packed with the plug-in; null when there is none. */
    InputStream getResource(String filename);

    void saveConfig();

    void saveDefaultConfig();

    void saveResource(String resourcePath, boolean replace);

    void reloadConfig();

    PluginLoader getPluginLoader();

    Server getServer();

    boolean isEnabled();

    void onDisable();

    void onLoad();

    void onEnable();

    boolean isNaggable();

    void setNaggable(boolean canNag);

    ChunkGenerator getDefaultWorldGenerator(String worldName, String id);

    BiomeProvider getDefaultBiomeProvider(String worldName, String id);

    Logger getLogger();

    String getName();
}

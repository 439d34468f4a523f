// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

/** The contents of a plug-in's plugin.yml. */
public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final String apiVersion;
    private final String description;
    private final Map<String, Map<String, Object>> commands;

    public PluginDescriptionFile(String name, String version, String main) {
        this(name, version, main, null, null, Collections.emptyMap());
    }

    public PluginDescriptionFile(InputStream stream) {
        this(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    /** Reads plugin.yml; name, version and main are required. */
    public PluginDescriptionFile(Reader reader) {
        this(asMap(new Yaml().load(reader)));
    }

    private PluginDescriptionFile(Map<?, ?> yaml) {
        // Missing keys and a non-map commands section throw IllegalArgumentException here, where
        // Bukkit throws its checked InvalidDescriptionException; Bukkit also rejects names with
        // characters other than letters, digits, spaces, underscores, dots and hyphens, turns
        // spaces into underscores, and refuses a main class under org.bukkit, none of which this
        // stub does.
        this(required(yaml, "name"), required(yaml, "version"), required(yaml, "main"),
                optional(yaml, "api-version"), optional(yaml, "description"), commands(yaml.get("commands")));
    }

    private PluginDescriptionFile(String name, String version, String main, String apiVersion, String description,
                                  Map<String, Map<String, Object>> commands) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.apiVersion = apiVersion;
        this.description = description;
        this.commands = Collections.unmodifiableMap(commands);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /** The fully qualified name of the plug-in's JavaPlugin class. */
    public String getMain() {
        return main;
    }

    /** Null when not given. */
    public String getAPIVersion() {
        return apiVersion;
    }

    /** Null when not given. */
    public String getDescription() {
        return description;
    }

    /** Command name to its settings (description, usage, aliases, permission ...); empty when none. */
    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public String getFullName() {
        return name + " v" + version;
    }

    @Override
    public String toString() {
        return getFullName();
    }

    private static Map<?, ?> asMap(Object yaml) {
        if (!(yaml instanceof Map)) {
            throw new IllegalArgumentException("plugin.yml is not a map");
        }
        return (Map<?, ?>) yaml;
    }

    private static String required(Map<?, ?> yaml, String key) {
        Object value = yaml.get(key);
        if (value == null) {
            throw new IllegalArgumentException(key + " is not defined in plugin.yml");
        }
        return value.toString();
    }

    private static String optional(Map<?, ?> yaml, String key) {
        Object value = yaml.get(key);
        return value == null ? null : value.toString();
    }

    private static Map<String, Map<String, Object>> commands(Object section) {
        Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
        if (section instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) section).entrySet()) {
                Map<String, Object> settings = new LinkedHashMap<>();
                // A command whose value is not a map gets empty settings here, where Bukkit fails
                // the load.
                if (entry.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> setting : ((Map<?, ?>) entry.getValue()).entrySet()) {
                        settings.put(String.valueOf(setting.getKey()), setting.getValue());
                    }
                }
                commands.put(String.valueOf(entry.getKey()), Collections.unmodifiableMap(settings));
            }
        } else if (section != null) {
            throw new IllegalArgumentException("commands in plugin.yml is not a map");
        }
        return commands;
    }
}

// Stand-in server (no Minecraft server can be had here): the server behind Bukkit.getServer().
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs from a directory: plug-in data in {@code <dir>/plugins/<Name>/}, the players it has known in
 * {@code <dir>/players.txt}. {@link #start} loads the plug-ins whose plugin.yml is on the class path;
 * {@link #stop} disables them. Plug-ins get the class loader that loaded this class.
 */
public final class CraftServer implements Server {
    private static final Object PRINT_LOCK = new Object();

    private final File directory;
    private final Logger logger = Logger.getLogger("Server");
    private final CraftWorld world = new CraftWorld("world");
    private final CraftPluginManager pluginManager = new CraftPluginManager();
    private final CraftServicesManager servicesManager = new CraftServicesManager();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender();
    /** By lower-case name and alias. */
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    /** Every player object of this run, by name; a player who rejoins gets the same one back. */
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<UUID, CraftPlayer> online = new LinkedHashMap<>();
    private final Map<UUID, CraftOfflinePlayer> known = new LinkedHashMap<>();
    private CraftScheduler scheduler;
    private boolean stopped;

    public CraftServer(File directory) {
        this.directory = directory;
    }

    /** {@code [who] text}, one line per line of text. */
    public static void print(String who, String text) {
        synchronized (PRINT_LOCK) {
            for (String line : String.valueOf(text).split("\n", -1)) {
                System.out.println("[" + who + "] " + line);
            }
        }
    }

    /** {@code [who] head}, then the detail lines as they are. */
    static void print(String who, String head, List<String> details) {
        synchronized (PRINT_LOCK) {
            System.out.println("[" + who + "] " + head);
            details.forEach(System.out::println);
        }
    }

    static String coords(Location location) {
        return number(location.getX()) + " " + number(location.getY()) + " " + number(location.getZ());
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * Becomes Bukkit's server, starts the tick clock and, on the server thread, loads the named
     * plug-ins (none named: every one found), calls onLoad on each, then enables them in order.
     */
    public void start(String... pluginNames) {
        Bukkit.setServer(this);
        logToStdout();
        try {
            readKnownPlayers();
            // This stand-in reaches no network: it opts out of bStats as a server owner does.
            File bStats = new File(directory, "plugins/bStats/config.yml");
            if (!bStats.exists()) {
                Files.createDirectories(bStats.getParentFile().toPath());
                Files.writeString(bStats.toPath(), "enabled: false\n");
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot prepare " + directory, e);
        }
        scheduler = new CraftScheduler();
        scheduler.run(() -> {
            List<JavaPlugin> loaded = loadPlugins(Arrays.asList(pluginNames));
            for (JavaPlugin plugin : loaded) {
                logger.info("Loading " + plugin.getDescription().getFullName());
                CraftScheduler.runSafely(plugin::onLoad);
            }
            for (JavaPlugin plugin : loaded) {
                logger.info("Enabling " + plugin.getDescription().getFullName());
                try {
                    plugin.setEnabled(true);
                } catch (Throwable t) {
                    logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
                    disablePlugin(plugin);
                }
            }
        });
    }

    /** Log records as {@code [logger name] message} on stdout. */
    private static void logToStdout() {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                String level = record.getLevel().intValue() >= Level.WARNING.intValue() ? record.getLevel() + ": " : "";
                print(record.getLoggerName(), level + formatter.formatMessage(record));
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(System.out);
                }
            }

            @Override
            public void flush() {
                System.out.flush();
            }

            @Override
            public void close() {
            }
        });
    }

    private List<JavaPlugin> loadPlugins(List<String> names) {
        ClassLoader loader = CraftServer.class.getClassLoader();
        Map<String, PluginDescriptionFile> found = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
                try (InputStream in = url.openStream()) {
                    PluginDescriptionFile description = new PluginDescriptionFile(in);
                    // A second plugin.yml whose name equals an earlier one, ignoring case, is
                    // dropped without a word, whereas Bukkit logs it as an ambiguous plug-in name.
                    found.putIfAbsent(description.getName().toLowerCase(Locale.ROOT), description);
                } catch (RuntimeException e) {
                    logger.log(Level.SEVERE, "Cannot read " + url, e);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        List<PluginDescriptionFile> chosen = new ArrayList<>();
        if (names.isEmpty()) {
            chosen.addAll(found.values());
        }
        for (String name : names) {
            PluginDescriptionFile description = found.get(name.toLowerCase(Locale.ROOT));
            if (description == null) {
                logger.warning("No plugin.yml on the class path names " + name);
            } else {
                chosen.add(description);
            }
        }
        List<JavaPlugin> loaded = new ArrayList<>();
        // Plug-ins load and enable in this order, from the names given or the class path, with
        // depend, softdepend and loadbefore unread, whereas Bukkit orders them by those entries.
        for (PluginDescriptionFile description : chosen) {
            try {
                JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader)
                        .getDeclaredConstructor().newInstance();
                plugin.init(null, this, description, new File(directory, "plugins/" + description.getName()), loader);
                pluginManager.addPlugin(plugin);
                addCommands(plugin);
                loaded.add(plugin);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                logger.log(Level.SEVERE, "Could not load " + description.getFullName(), e);
            }
        }
        return loaded;
    }

    private void addCommands(JavaPlugin plugin) {
        List<PluginCommand> added = new ArrayList<>();
        plugin.getDescription().getCommands().forEach((name, settings) -> {
            PluginCommand command = new PluginCommand(name, plugin);
            command.setDescription(Objects.toString(settings.get("description"), null));
            command.setUsage(Objects.toString(settings.get("usage"), null));
            Object aliases = settings.get("aliases");
            if (aliases instanceof List) {
                List<String> list = new ArrayList<>();
                ((List<?>) aliases).forEach(alias -> list.add(String.valueOf(alias)));
                command.setAliases(list);
            } else if (aliases != null) {
                command.setAliases(List.of(aliases.toString()));
            }
            // The first plug-in to claim a name or alias keeps it, and nothing is registered under
            // a prefixed label, whereas Bukkit's command map also registers each command as its
            // plug-in name, a colon and its label.
            commands.putIfAbsent(name.toLowerCase(Locale.ROOT), command);
            added.add(command);
        });
        for (PluginCommand command : added) {
            command.getAliases().forEach(alias -> commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command));
        }
    }

    /**
     * For each enabled plug-in, last enabled first: PluginDisableEvent, then onDisable; then the
     * scheduler stops (async tasks under way get a bounded wait) and Bukkit lets go of this server.
     */
    public void stop() {
        if (stopped || scheduler == null) {
            return;
        }
        stopped = true;
        scheduler.run(() -> {
            List<Plugin> plugins = pluginManager.getPlugins();
            Collections.reverse(plugins);
            for (Plugin plugin : plugins) {
                if (plugin.isEnabled()) {
                    disablePlugin(plugin);
                }
            }
            synchronized (online) {
                online.clear();
            }
        });
        scheduler.shutdown();
        Bukkit.unsetServer(this);
    }

    private void disablePlugin(Plugin plugin) {
        logger.info("Disabling " + plugin.getDescription().getFullName());
        try {
            pluginManager.callEvent(new PluginDisableEvent(plugin));
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
        }
        // Services the plug-in registered stay with the services manager, whereas Bukkit's
        // disablePlugin also unregisters them.
        pluginManager.unregisterAll(plugin);
        scheduler.cancelTasks(plugin);
    }

    /**
     * Runs a command line (leading '/' optional): the first word is a command name or alias, the
     * rest its arguments. Besides the plug-ins' commands there is the host's
     * {@code give <player> <material> [amount]} for operators. False when no command has the label.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Any thread may dispatch here; Spigot throws IllegalStateException for a command
        // dispatched off the server thread.
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        String[] parts = line.split(" ");
        String label = parts[0];
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        PluginCommand command = commands.get(label.toLowerCase(Locale.ROOT));
        if (command == null) {
            if (label.equals("give")) {
                give(sender, args);
                return true;
            }
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            if (!command.execute(sender, label, args) && !command.getUsage().isEmpty()) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
        } catch (Throwable t) {
            t.printStackTrace(System.out);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    private void give(CommandSender sender, String[] args) {
        if (!sender.isOp()) {
            sender.sendMessage("Unknown or incomplete command: you are not an operator");
            return;
        }
        Player target = args.length >= 2 ? getPlayer(args[0]) : null;
        if (target == null) {
            sender.sendMessage(args.length < 2 ? "Usage: /give <player> <material> [amount]" : "No player was found");
            return;
        }
        Material material;
        int amount;
        try {
            material = Material.valueOf(args[1].replaceFirst("^minecraft:", "").toUpperCase(Locale.ROOT));
            amount = args.length > 2 ? Integer.parseInt(args[2]) : 1;
        } catch (IllegalArgumentException e) {
            sender.sendMessage("Unknown item or amount: " + String.join(" ", args));
            return;
        }
        target.getInventory().addItem(new ItemStack(material, amount));
        sender.sendMessage("Gave " + amount + " [" + material + "] to " + target.getName());
    }

    /**
     * Suggestions for the last word of a command line (leading '/' optional): command names for
     * the first word, then the command's own, or the online players' names when it has none.
     */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        String[] parts = line.split(" ", -1);
        String last = parts[parts.length - 1].toLowerCase(Locale.ROOT);
        List<String> result = new ArrayList<>();
        if (parts.length == 1) {
            commands.keySet().stream().filter(name -> name.startsWith(last)).sorted().forEach(result::add);
            return result;
        }
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            return result;
        }
        List<String> own = command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        if (own != null) {
            return own;
        }
        for (Player player : getOnlinePlayers()) {
            if (player.getName().toLowerCase(Locale.ROOT).startsWith(last)) {
                result.add(player.getName());
            }
        }
        return result;
    }

    public CraftConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** The player object of that name for this run, made on first use (not online until it joins). */
    public CraftPlayer getPlayerObject(String name) {
        synchronized (players) {
            return players.computeIfAbsent(name, n -> new CraftPlayer(this, n));
        }
    }

    /** Puts the player online; a player never known before is remembered in players.txt. */
    void addOnline(CraftPlayer player) {
        boolean firstTime;
        synchronized (known) {
            firstTime = known.putIfAbsent(player.getUniqueId(),
                    new CraftOfflinePlayer(player.getUniqueId(), player.getName())) == null;
            if (firstTime) {
                writeKnownPlayers();
            }
        }
        player.setPlayedBefore(!firstTime);
        synchronized (online) {
            online.put(player.getUniqueId(), player);
        }
    }

    void removeOnline(CraftPlayer player) {
        synchronized (online) {
            online.remove(player.getUniqueId());
        }
    }

    private void readKnownPlayers() throws IOException {
        File file = new File(directory, "players.txt");
        if (!file.exists()) {
            return;
        }
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split(" ", 2);
            if (parts.length == 2) {
                UUID id = UUID.fromString(parts[0]);
                known.put(id, new CraftOfflinePlayer(id, parts[1]));
            }
        }
    }

    private void writeKnownPlayers() {
        StringBuilder out = new StringBuilder();
        known.values().forEach(p -> out.append(p.uniqueId()).append(' ').append(p.name()).append('\n'));
        try {
            Files.createDirectories(directory.toPath());
            Files.writeString(new File(directory, "players.txt").toPath(), out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Cannot write players.txt", e);
        }
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        return "1.21.8-R0.1-SNAPSHOT (MC: 1.21.8)";
    }

    @Override
    public boolean getOnlineMode() {
        // Always false; a real server reports the online-mode setting it was started with.
        return false;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (online) {
            // A modifiable copy taken now, which does not follow later joins and quits, whereas
            // CraftBukkit hands out a live, unmodifiable view.
            return new ArrayList<>(online.values());
        }
    }

    @Override
    public CraftPlayer getPlayer(UUID id) {
        synchronized (online) {
            return online.get(id);
        }
    }

    /** The online player of that name, any case. */
    @Override
    public CraftPlayer getPlayer(String name) {
        // There is no prefix match as a fallback, whereas CraftBukkit, when no name matches
        // exactly, gives the online player with the shortest name that starts with the text.
        synchronized (online) {
            for (CraftPlayer player : online.values()) {
                if (player.getName().equalsIgnoreCase(name)) {
                    return player;
                }
            }
        }
        return null;
    }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        synchronized (known) {
            return known.values().toArray(new OfflinePlayer[0]);
        }
    }

    @Override
    public OfflinePlayer getOfflinePlayerIfCached(String name) {
        synchronized (known) {
            for (CraftOfflinePlayer player : known.values()) {
                if (player.name().equalsIgnoreCase(name)) {
                    return player;
                }
            }
        }
        return null;
    }

    @Override
    public List<World> getWorlds() {
        return List.of(world);
    }

    @Override
    public World getWorld(String name) {
        // Case matters here; CraftBukkit looks worlds up by lower-cased name, so a name in any
        // case finds them.
        return world.getName().equals(name) ? world : null;
    }

    public CraftWorld getWorld() {
        return world;
    }

    @Override
    public CraftPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public CraftServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new CraftInventory(owner, type.getDefaultSize(), title == null ? "Chest" : title);
    }

    /** The size must be a multiple of 9 from 9 to 54. */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        return new CraftInventory(owner, size, title == null ? "Chest" : title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size) {
        return createInventory(owner, size, "Chest");
    }
}

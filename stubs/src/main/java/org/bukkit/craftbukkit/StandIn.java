// Stand-in server (no Minecraft server can be had here): what a player (or the console) can do, for tests and the console.
package org.bukkit.craftbukkit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerCustomClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Each action runs on the server thread (the caller waits) and returns the event it fired, or
 * null when nothing happened. A player must have joined to act; "console" as a name in
 * {@link #command} is the console.
 */
public final class StandIn {
    private final CraftServer server;

    public StandIn(CraftServer server) {
        this.server = server;
    }

    /** A server in that directory, started with the named plug-ins (none named: all on the class path). */
    public static StandIn start(File directory, String... plugins) {
        CraftServer server = new CraftServer(directory);
        server.start(plugins);
        return new StandIn(server);
    }

    public CraftServer server() {
        return server;
    }

    public CraftWorld world() {
        return server.getWorld();
    }

    /** The player object of that name (online or not), made on first use. */
    public CraftPlayer player(String name) {
        return server.getPlayerObject(name);
    }

    /** Every message the player (or "console") has received. */
    public List<String> messages(String name) {
        return "console".equals(name) ? server.getConsoleSender().getMessages() : player(name).getMessages();
    }

    /** The dialog on the player's screen, null when none. */
    public JsonObject currentDialog(String name) {
        return player(name).getDialog();
    }

    /** The inventory the player has open, null when none. */
    public Inventory openInventory(String name) {
        return call(() -> player(name).getTopInventory());
    }

    private <T> T call(Callable<T> action) {
        return server.getScheduler().call(action);
    }

    private void run(Runnable action) {
        server.getScheduler().run(action);
    }

    private CraftPlayer online(String name) {
        CraftPlayer player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void fire(Event event) {
        server.getPluginManager().callEvent(event);
    }

    public CraftPlayer join(String name) {
        return call(() -> {
            CraftPlayer player = server.getPlayer(name);
            if (player != null) {
                return player;
            }
            player = player(name);
            server.addOnline(player);
            CraftServer.print(name, "joined");
            fire(new PlayerJoinEvent(player));
            return player;
        });
    }

    public void quit(String name) {
        run(() -> {
            CraftPlayer player = online(name);
            player.closeInventory();
            fire(new PlayerQuitEvent(player));
            server.removeOnline(player);
            player.clearDialog();
            CraftServer.print(name, "left");
        });
    }

    /** Runs a command line as the player or "console"; false for an unknown command. */
    public boolean command(String name, String commandLine) {
        return call(() -> {
            CommandSender sender = "console".equals(name) ? server.getConsoleSender() : online(name);
            return server.dispatchCommand(sender, commandLine);
        });
    }

    public List<String> tabComplete(String name, String commandLine) {
        return call(() -> {
            CommandSender sender = "console".equals(name) ? server.getConsoleSender() : online(name);
            return server.tabComplete(sender, commandLine);
        });
    }

    /**
     * An item frame in that block is clicked as an entity (PlayerInteractAtEntityEvent); otherwise
     * the block is (PlayerInteractEvent), and a chest opens unless the event is cancelled or the
     * player sneaks with something in hand.
     */
    public Event rightClickBlock(String name, int x, int y, int z) {
        return call(() -> {
            CraftPlayer player = online(name);
            CraftItemFrame frame = world().itemFrameAt(x, y, z);
            if (frame != null) {
                PlayerInteractAtEntityEvent event = new PlayerInteractAtEntityEvent(player, frame);
                fire(event);
                return event;
            }
            Block block = world().getBlockAt(x, y, z);
            ItemStack hand = handOrNull(player);
            PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, hand, block, EquipmentSlot.HAND);
            fire(event);
            BlockState state = block.getState();
            if (!event.isCancelled() && state instanceof Chest && (!player.isSneaking() || hand == null)) {
                player.openInventory(((Chest) state).getInventory());
            }
            return event;
        });
    }

    private static ItemStack handOrNull(CraftPlayer player) {
        ItemStack hand = player.getInventory().getItemInMainHand();
        return hand.getType() == Material.AIR ? null : hand;
    }

    public PlayerInteractEvent rightClickAir(String name) {
        return call(() -> {
            CraftPlayer player = online(name);
            PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, handOrNull(player), null, EquipmentSlot.HAND);
            fire(event);
            return event;
        });
    }

    /**
     * The held item's material becomes the block (a chest joins a chest beside it), then
     * BlockPlaceEvent; cancelled, the block goes back to AIR, else one item leaves the hand
     * (not in creative). Null when the hand is empty or the block is taken.
     */
    public BlockPlaceEvent place(String name, int x, int y, int z) {
        return call(() -> {
            CraftPlayer player = online(name);
            ItemStack hand = handOrNull(player);
            CraftBlock block = world().getBlockAt(x, y, z);
            if (hand == null || block.getType() != Material.AIR) {
                CraftServer.print(name, hand == null ? "has nothing in hand to place"
                        : "cannot place at " + x + " " + y + " " + z + ": " + block.getType() + " is there");
                return null;
            }
            block.setType(hand.getType());
            BlockPlaceEvent event = new BlockPlaceEvent(block, player, hand.clone());
            fire(event);
            if (event.isCancelled()) {
                block.setType(Material.AIR);
                CraftServer.print(name, "placing " + hand.getType() + " at " + x + " " + y + " " + z + " was cancelled");
                return event;
            }
            ItemStack held = player.getInventory().getItemInMainHand();
            if (player.getGameMode() != GameMode.CREATIVE && held.getType() != Material.AIR) {
                held.setAmount(held.getAmount() - 1);
                if (held.getAmount() <= 0) {
                    player.getInventory().setItemInMainHand(null);
                }
            }
            CraftServer.print(name, "placed " + hand.getType() + " at " + x + " " + y + " " + z);
            return event;
        });
    }

    /**
     * BlockBreakEvent; not cancelled, the block drops its item (if isDropItems and not in
     * creative) and becomes AIR, a chest dropping what it holds. Null for an AIR block.
     */
    public BlockBreakEvent breakBlock(String name, int x, int y, int z) {
        return call(() -> {
            CraftPlayer player = online(name);
            CraftBlock block = world().getBlockAt(x, y, z);
            Material type = block.getType();
            if (type == Material.AIR) {
                CraftServer.print(name, "there is nothing to break at " + x + " " + y + " " + z);
                return null;
            }
            BlockBreakEvent event = new BlockBreakEvent(block, player);
            fire(event);
            if (event.isCancelled()) {
                CraftServer.print(name, "breaking " + type + " at " + x + " " + y + " " + z + " was cancelled");
                return event;
            }
            if (event.isDropItems() && player.getGameMode() != GameMode.CREATIVE) {
                world().dropItem(block.getLocation(), new ItemStack(type));
            }
            block.setType(Material.AIR);
            CraftServer.print(name, "broke " + type + " at " + x + " " + y + " " + z);
            return event;
        });
    }

    /**
     * BlockExplodeEvent for the block with its state, listing it and every non-AIR block next to it
     * (the 3x3x3 cube around it); not cancelled, the blocks listed become AIR.
     */
    public BlockExplodeEvent explode(int x, int y, int z) {
        return call(() -> {
            CraftBlock block = world().getBlockAt(x, y, z);
            List<Block> blocks = new ArrayList<>(List.of(block));
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        CraftBlock near = world().getBlockAt(x + dx, y + dy, z + dz);
                        if ((dx != 0 || dy != 0 || dz != 0) && near.getType() != Material.AIR) {
                            blocks.add(near);
                        }
                    }
                }
            }
            BlockExplodeEvent event = new BlockExplodeEvent(block, block.getState(), blocks);
            fire(event);
            if (!event.isCancelled()) {
                blocks.forEach(b -> b.setType(Material.AIR));
            }
            CraftServer.print("world", "explosion at " + x + " " + y + " " + z + (event.isCancelled() ? " was cancelled" : ""));
            return event;
        });
    }

    public void sneak(String name, boolean sneaking) {
        run(() -> online(name).setSneaking(sneaking));
    }

    public void hold(String name, int hotbarSlot) {
        run(() -> online(name).getInventory().setHeldItemSlot(hotbarSlot));
    }

    /** The host's /give, run from the console. */
    public void give(String name, Material material, int amount) {
        command("console", "give " + name + " " + material + " " + amount);
    }

    public void gamemode(String name, GameMode mode) {
        run(() -> player(name).setGameMode(mode));
    }

    public void op(String name, boolean op) {
        run(() -> player(name).setOp(op));
    }

    public void permission(String name, String permission, boolean value) {
        run(() -> player(name).setPermission(permission, value));
    }

    /**
     * A click on a raw slot of the open view: the top inventory's slots, then the player's 36
     * (raw slot top size + i is the player's slot i, 0-8 the hotbar). Not cancelled, the stack
     * moves as with a shift-click into the other inventory. Null when no inventory is open.
     */
    public InventoryClickEvent click(String name, int rawSlot) {
        return call(() -> {
            CraftPlayer player = online(name);
            Inventory top = player.getTopInventory();
            if (top == null) {
                CraftServer.print(name, "has no inventory open");
                return null;
            }
            boolean inTop = rawSlot < top.getSize();
            CraftInventory from = inTop ? (CraftInventory) top : player.getInventory();
            CraftInventory to = inTop ? player.getInventory() : (CraftInventory) top;
            int slot = inTop ? rawSlot : rawSlot - top.getSize();
            if (rawSlot < 0 || slot >= from.getSize()) {
                throw new IllegalArgumentException("No raw slot " + rawSlot + " in a view of " + (top.getSize() + 36));
            }
            ItemStack current = from.getItem(slot);
            CraftServer.print(name, "clicks slot " + rawSlot + ": " + (current == null ? "empty" : CraftInventory.describe(current)));
            InventoryClickEvent event = new InventoryClickEvent(player, top, rawSlot, current);
            fire(event);
            ItemStack moving = from.getItem(slot);
            if (event.isCancelled()) {
                CraftServer.print(name, "click cancelled");
            } else if (moving != null && player.getTopInventory() == top) {
                Map<Integer, ItemStack> left = to.addItem(moving);
                from.setItem(slot, left.get(0));
                CraftServer.print(name, "moved " + CraftInventory.describe(moving) + (inTop ? " to own inventory" : " to the open inventory")
                        + (left.isEmpty() ? "" : ", " + left.get(0).getAmount() + " did not fit"));
            }
            return event;
        });
    }

    /** Fires InventoryDragEvent over the raw slots (nothing is on the cursor here, so nothing moves). */
    public InventoryDragEvent drag(String name, int... rawSlots) {
        return call(() -> {
            CraftPlayer player = online(name);
            Inventory top = player.getTopInventory();
            if (top == null) {
                CraftServer.print(name, "has no inventory open");
                return null;
            }
            Set<Integer> slots = new HashSet<>();
            for (int slot : rawSlots) {
                slots.add(slot);
            }
            InventoryDragEvent event = new InventoryDragEvent(player, top, slots);
            fire(event);
            return event;
        });
    }

    public void close(String name) {
        run(() -> online(name).closeInventory());
    }

    /**
     * Presses button n (from 1, as printed) of the player's dialog, with values for its inputs in
     * order (missing ones take the input's initial value). The client closes the dialog first when
     * its after_action is "close" or the button has no action. A dynamic/custom action fires
     * PlayerCustomClickEvent with its additions plus each input's key and value; a custom action
     * with its payload (JSON, else a string). Null when nothing was fired.
     */
    public PlayerCustomClickEvent press(String name, int button, String... values) {
        return call(() -> {
            CraftPlayer player = online(name);
            JsonObject dialog = player.getDialog();
            if (dialog == null) {
                CraftServer.print(name, "has no dialog open");
                return null;
            }
            List<JsonObject> buttons = DialogView.buttons(dialog);
            if (button < 1 || button > buttons.size()) {
                throw new IllegalArgumentException("The dialog has buttons 1 to " + buttons.size() + ", not " + button);
            }
            JsonObject pressed = buttons.get(button - 1);
            CraftServer.print(name, "presses [" + button + "] " + DialogView.plain(pressed.get("label")));
            JsonObject action = pressed.has("action") ? pressed.getAsJsonObject("action") : null;
            String after = dialog.has("after_action") ? dialog.get("after_action").getAsString() : "close";
            if (action == null || after.equals("close")) {
                player.clearDialog();
            }
            if (action == null) {
                return null;
            }
            JsonElement payload;
            String type = DialogView.type(action);
            if (type.equals("dynamic/custom")) {
                JsonObject data = action.has("additions") ? action.getAsJsonObject("additions").deepCopy() : new JsonObject();
                List<JsonObject> inputs = DialogView.inputs(dialog);
                for (int i = 0; i < inputs.size(); i++) {
                    data.add(inputs.get(i).get("key").getAsString(), inputValue(inputs.get(i), i < values.length ? values[i] : null));
                }
                payload = data;
            } else if (type.equals("custom")) {
                payload = customPayload(action.get("payload"));
            } else {
                CraftServer.print(name, "(this stand-in does not run " + type + " actions)");
                return null;
            }
            String id = action.get("id").getAsString();
            int colon = id.indexOf(':');
            NamespacedKey key = colon < 0 ? new NamespacedKey("minecraft", id)
                    : new NamespacedKey(id.substring(0, colon), id.substring(colon + 1));
            PlayerCustomClickEvent event = new PlayerCustomClickEvent(player, key, payload);
            fire(event);
            return event;
        });
    }

    private static JsonElement customPayload(JsonElement payload) {
        if (payload == null || payload.isJsonNull() || !payload.isJsonPrimitive()) {
            return payload;
        }
        String text = payload.getAsString();
        try {
            JsonElement parsed = JsonParser.parseString(text);
            if (!parsed.isJsonNull()) {
                return parsed;
            }
        } catch (JsonParseException e) {
            // not JSON: the text itself
        }
        return new JsonPrimitive(text);
    }

    /** What the client sends for an input: text as typed, a boolean as its on_true/on_false text, a number as a number. */
    private static JsonElement inputValue(JsonObject input, String given) {
        JsonElement initial = input.has("initial") && !input.get("initial").isJsonNull() ? input.get("initial") : null;
        switch (DialogView.type(input)) {
            case "boolean": {
                boolean on = given != null ? given.equalsIgnoreCase("true") || given.equalsIgnoreCase("on")
                        : initial != null && initial.getAsBoolean();
                String key = on ? "on_true" : "on_false";
                return new JsonPrimitive(input.has(key) ? input.get(key).getAsString() : String.valueOf(on));
            }
            case "number_range":
                return new JsonPrimitive(given != null ? Double.parseDouble(given)
                        : (initial != null ? initial : input.get("start")).getAsDouble());
            case "single_option": {
                if (given != null) {
                    return new JsonPrimitive(given);
                }
                String chosen = null;
                for (JsonElement option : input.getAsJsonArray("options")) {
                    JsonObject o = option.getAsJsonObject();
                    if (chosen == null || (o.has("initial") && o.get("initial").getAsBoolean())) {
                        chosen = o.get("id").getAsString();
                    }
                }
                return new JsonPrimitive(chosen == null ? "" : chosen);
            }
            default:
                return new JsonPrimitive(given != null ? given : initial != null ? initial.getAsString() : "");
        }
    }

    public void waitTicks(long ticks) {
        server.getScheduler().waitTicks(ticks);
    }

    public void stop() {
        server.stop();
    }
}

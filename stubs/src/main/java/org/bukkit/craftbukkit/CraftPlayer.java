// Stand-in server (no Minecraft server can be had here): a player someone plays from the console or a test.
package org.bukkit.craftbukkit;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundClearDialogPacket;
import net.minecraft.network.protocol.common.ClientboundShowDialogPacket;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.network.PlayerConnection;

/**
 * Stands at the world spawn. What it receives (messages, sounds, dialogs, opened inventories) is
 * kept for tests and printed as {@code [name] ...}. Public, with a public getHandle, since the
 * plug-ins send dialog packets through {@code getHandle().g.b(packet)}.
 */
public class CraftPlayer extends CraftEntity implements Player, InventoryHolder {
    private final CraftServer server;
    private final String name;
    private final CraftPlayerInventory inventory = new CraftPlayerInventory(this);
    private final Map<String, Boolean> permissions = new ConcurrentHashMap<>();
    private final List<String> messages = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(this::receive));
    private volatile boolean op;
    private volatile GameMode gameMode = GameMode.SURVIVAL;
    private volatile boolean sneaking;
    private volatile boolean playedBefore;
    private Inventory top;
    private boolean closing;
    private JsonObject dialog;

    CraftPlayer(CraftServer server, String name) {
        super(server.getWorld(), offlineId(name), server.getWorld().getSpawnLocation());
        this.server = server;
        this.name = name;
    }

    /** The id an offline-mode server gives the name. */
    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    /** True when the server knew the player before this join. */
    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    void setPlayedBefore(boolean playedBefore) {
        this.playedBefore = playedBefore;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** An explicit grant or denial wins; otherwise operators have every permission. */
    @Override
    public boolean hasPermission(String permission) {
        Boolean set = permissions.get(permission);
        return set != null ? set : op;
    }

    /** Null takes the explicit setting away. */
    public void setPermission(String permission, Boolean value) {
        if (value == null) {
            permissions.remove(permission);
        } else {
            permissions.put(permission, value);
        }
    }

    @Override
    public void sendMessage(String message) {
        synchronized (messages) {
            messages.add(message);
        }
        CraftServer.print(name, ChatColor.stripColor(message));
    }

    /** Every message received, colour codes kept. */
    public List<String> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        synchronized (sounds) {
            sounds.add(sound);
        }
        CraftServer.print(name, "sound " + sound);
    }

    @Override
    public void playSound(Entity entity, Sound sound, float volume, float pitch) {
        playSound(entity.getLocation(), sound, volume, pitch);
    }

    public List<Sound> getSounds() {
        synchronized (sounds) {
            return new ArrayList<>(sounds);
        }
    }

    @Override
    public CraftPlayerInventory getInventory() {
        return inventory;
    }

    /** The inventory open on top of the player's own, null when none. */
    public Inventory getTopInventory() {
        return top;
    }

    /** Closes what is open, then opens unless an InventoryOpenEvent handler cancels. */
    @Override
    public void openInventory(Inventory inventory) {
        if (top != null) {
            closeInventory();
        }
        InventoryOpenEvent event = new InventoryOpenEvent(this, inventory);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        top = inventory;
        List<String> slots = new ArrayList<>();
        ItemStack[] contents = inventory.getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                slots.add("  slot " + i + ": " + CraftInventory.describe(contents[i]));
            }
        }
        String title = inventory instanceof CraftInventory ? ((CraftInventory) inventory).getTitle() : "";
        CraftServer.print(name, "opened \"" + ChatColor.stripColor(title) + "\" (" + inventory.getSize() + " slots)", slots);
        if (inventory instanceof CraftInventory) {
            ((CraftInventory) inventory).addViewer(this);
        }
    }

    /** Fires InventoryCloseEvent while the player is still a viewer, then leaves the inventory. */
    @Override
    public void closeInventory() {
        Inventory closed = top;
        if (closed == null || closing) {
            return;
        }
        closing = true;
        try {
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        } finally {
            closing = false;
        }
        if (top == closed) {
            top = null;
        }
        if (closed instanceof CraftInventory) {
            ((CraftInventory) closed).removeViewer(this);
        }
        CraftServer.print(name, "closed the inventory");
    }

    /** The dialog on the player's screen (its JSON), null when none. */
    public synchronized JsonObject getDialog() {
        return dialog;
    }

    /** What the client does when a dialog closes. */
    synchronized void clearDialog() {
        if (dialog != null) {
            dialog = null;
            CraftServer.print(name, "dialog closed");
        }
    }

    private synchronized void receive(Packet<?> packet) {
        if (packet instanceof ClientboundShowDialogPacket) {
            dialog = ((ClientboundShowDialogPacket) packet).dialog().value().json();
            List<String> lines = DialogView.describe(dialog);
            CraftServer.print(name, lines.get(0), lines.subList(1, lines.size()));
        } else if (packet instanceof ClientboundClearDialogPacket) {
            clearDialog();
        }
    }

    @Override
    public String toString() {
        return "CraftPlayer{" + name + "}";
    }
}

/*
 * Routes click, drag and close events to the HostedInventory behind the event's inventory. It also
 * closes open inventories when the owning plugin disables. asHosted finds that object through the
 * inventory's holder and accepts only those created under this listener's InventoryManager.
 */
package kr.melvizo.nekton.module.inventory

import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryDragEvent
import org.bukkit.event.server.PluginDisableEvent
import org.bukkit.inventory.Inventory

internal class HostedInventoryListener(private val host: InventoryManager) : Listener {

    @EventHandler
    private fun onClick(e: InventoryClickEvent) {
        // e.inventory is the view's top inventory, so clicks in the player's own lower inventory
        // while a hosted menu is open are routed too.
        e.inventory.run { asHosted()?.onClick(e) }
    }

    @EventHandler
    private fun onDrag(e: InventoryDragEvent) {
        e.inventory.run { asHosted()?.onDrag(e) }
    }

    @EventHandler
    private fun onClose(e: InventoryCloseEvent) {
        e.inventory.run { asHosted()?.onClose(e) }
    }

    @EventHandler
    private fun onDisable(e: PluginDisableEvent) {
        // PluginDisableEvent fires for every plugin, so only the manager's own plugin triggers
        // this.
        if (e.plugin !== host.plugin) {
            return
        }

        // Closes every online player's inventory, hosted or not; a failure for one player is
        // printed and the loop continues.
        e.plugin.server.onlinePlayers.forEach {
            try {
                it.closeInventory()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }


    private fun Inventory.asHosted(): HostedInventory? {
        val holder = this.holder
        if (holder == null) {
            return null
        }

        (holder as? HostedInventoryHolder ?: return null).run {
            // InventoryManager does not override equals, so this is an identity check against this
            // listener's manager.
            if (hostedInventory.host != host) {
                return null
            }

            return hostedInventory
        }
    }
}

/*
 * Constructing a manager registers its routing listener; open builds a fresh hosted inventory from
 * the template on every call, with init() done before display.
 */
package kr.melvizo.nekton.module.inventory

import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

class InventoryManager(val plugin: JavaPlugin) {
    init {
        plugin.server.pluginManager.registerEvents(HostedInventoryListener(this), plugin)
    }

    fun open(target: Player, inventory: InventoryTemplate) {
        val hostedInventory = inventory.asHostedInventory(this)
        target.openInventory(hostedInventory.inventory)
    }

}

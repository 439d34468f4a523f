/*
 * Creates its Bukkit inventory with a holder pointing back here, so events can find it.
 */
package kr.melvizo.nekton.module.inventory

import org.bukkit.inventory.Inventory

open class HostedInventory(internal val host: InventoryManager, inventoryConstructor: (HostedInventoryHolder) -> Inventory) :
    InventoryEventHandler {
    val inventory: Inventory = inventoryConstructor(holder())
}

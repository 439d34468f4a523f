/*
 * Holder linking a Bukkit inventory to its hosted inventory; getInventory reads that object's
 * inventory field.
 */
package kr.melvizo.nekton.module.inventory

import org.bukkit.inventory.InventoryHolder

class HostedInventoryHolder(internal val hostedInventory: HostedInventory) : InventoryHolder {
    override fun getInventory() = hostedInventory.inventory
}

/*
 * Hosted inventory that forwards click, drag and close events to the InventoryTemplate it was
 * built from, so the template's InventoryEventHandler overrides decide what each event does.
 */
package kr.melvizo.nekton.module.inventory

import org.bukkit.inventory.Inventory
import org.bukkit.inventory.InventoryHolder
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryDragEvent

class DelegatingHostedInventory(
    host: InventoryManager,
    private val template: InventoryTemplate,
    inventoryConstructor: (InventoryHolder) -> Inventory,
) : HostedInventory(host, inventoryConstructor) {

    override fun onClick(e: InventoryClickEvent) = template.onClick(e)
    override fun onClose(e: InventoryCloseEvent) = template.onClose(e)
    override fun onDrag(e: InventoryDragEvent) = template.onDrag(e)
}

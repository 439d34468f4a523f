/*
 * Three inventory event hooks with empty default bodies, so implementers override only the events
 * they need.
 */
package kr.melvizo.nekton.module.inventory

import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryDragEvent

interface InventoryEventHandler {
    fun onClick(e: InventoryClickEvent) {}
    fun onClose(e: InventoryCloseEvent) {}
    fun onDrag(e: InventoryDragEvent) {}
}

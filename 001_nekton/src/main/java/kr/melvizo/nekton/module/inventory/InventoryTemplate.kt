/*
 * Describes a menu: a subclass picks a size or type and title through a constructor, gets init()
 * once inventory is bound, and overrides event hooks.
 */
package kr.melvizo.nekton.module.inventory

import org.bukkit.Bukkit
import org.bukkit.event.inventory.InventoryType
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.InventoryHolder

abstract class InventoryTemplate private constructor(
    private val inventoryConstructor: (InventoryHolder) -> Inventory,
) : InventoryEventHandler {
    lateinit var inventory: Inventory
        private set

    /**
     * Each constructor only chooses which Bukkit.createInventory overload runs later, once a
     * holder exists.
     */
    constructor(type: InventoryType, title: String) : this({ Bukkit.createInventory(it, type, title) })

    constructor(size: Int, title: String) : this({ Bukkit.createInventory(it, size, title) })

    constructor(size: Int) : this({ Bukkit.createInventory(it, size) })

    abstract fun init()

    /**
     * Each call binds inventory to a new hosted inventory before init(); reading inventory earlier
     * throws, and later calls rebind it to the newest.
     */
    fun asHostedInventory(host: InventoryManager): HostedInventory {
        val ret = DelegatingHostedInventory(host, this, inventoryConstructor)
        inventory = ret.inventory
        init()
        return ret
    }


}

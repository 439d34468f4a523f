/*
 * Shows a one-row menu of another player's containers, with that player's name in the title. init
 * fills each slot from the entry at the same list position. A click on a slot that has an entry
 * passes that entry to clickCallback. Every click and drag is cancelled, so nothing can be taken
 * or moved. Available entries show a chest labelled with the one-based container number and its
 * item count, and Locked entries leave their slot as air.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.presentation.gui

import kotlin.math.min
import kr.melvizo.nekton.module.inventory.InventoryRows
import kr.melvizo.nekton.module.inventory.InventoryTemplate
import kr.melvizo.nekton.module.inventory.ItemEditor
import kr.melvizo.nekton.module.text.colored
import org.bukkit.Material
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryDragEvent
import org.bukkit.inventory.ItemStack

class ContainerManageMenuGui(targetName:String, val items:List<ContainerMenuItem>, private val clickCallback: (ContainerMenuItem)->Unit = {}): InventoryTemplate(InventoryRows.LINE_1.cells,
    "&0창고 관리자: &e$targetName&0의 창고".colored
) {

    override fun init() {
        // Stops at the shorter of the list and the inventory, so extra entries are never shown.
        for (i in 0 until min(items.size, inventory.size)) {
            val item = items[i]
            inventory.setItem(i, format(item))
        }
    }

    override fun onClick(e: InventoryClickEvent) {
        e.isCancelled = true
        // Slot i maps straight to items[i], so slots past the list are ignored. This includes the
        // out-of-window raw slot -999, and the clicker's own slots, which follow the menu's.
        if (e.rawSlot >= inventory.size) return
        // Locked entries still reach the callback, even though their slot shows only air.
        val item = items.getOrNull(e.rawSlot) ?: return

        clickCallback(item)
    }

    override fun onDrag(e: InventoryDragEvent) {
        e.isCancelled = true
    }

    override fun onClose(e: InventoryCloseEvent) {

    }

    private fun format(item: ContainerMenuItem): ItemStack {
        return when (item) {
            is Available -> ItemEditor(Material.CHEST)
                .name("&6${item.index + 1}번 창고".colored)
                .addLore("&f${item.itemCount}개 아이템".colored)
                .build()

            is Locked -> ItemStack(Material.AIR)
        }
    }
}

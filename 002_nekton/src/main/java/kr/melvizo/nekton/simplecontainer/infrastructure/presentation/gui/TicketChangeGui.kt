/*
 * Lets a player choose which item serves as the container expansion ticket, on a three-row screen
 * filled with blank glass panes. Clicking an item in the player's own inventory puts a one-item
 * copy of it in the ticket slot. The save button passes a copy of the ticket to onChange, and the
 * cancel button closes the screen. The complete flag records whether a save happened, so onClose
 * sends the cancellation message only when the screen closes without one.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.presentation.gui

import kr.melvizo.nekton.module.inventory.InventoryRows
import kr.melvizo.nekton.module.inventory.InventoryTemplate
import kr.melvizo.nekton.module.inventory.ItemEditor
import kr.melvizo.nekton.module.text.colored
import org.bukkit.Material
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryDragEvent
import org.bukkit.inventory.ItemStack

class TicketChangeGui(
    private var current: ItemStack,
    private val onChange: (ItemStack) -> Unit
): InventoryTemplate(InventoryRows.LINE_3.cells, "창고 확장권 아이템 변경") {
    /**
     * Set on save and on the first close, so the cancel message goes out at most once.
     */
    private var complete = false

    override fun init() {
        // Every cell starts as a blank-named pane, and the tip, ticket and buttons then overwrite
        // their own slots.
        val bgItem = ItemEditor(Material.BLACK_STAINED_GLASS_PANE).name("&f".colored).build()
        repeat(inventory.size) { index ->
            inventory.setItem(index, bgItem)
        }

        val tipItem = ItemEditor(Material.ITEM_FRAME).name("&e사용 방법".colored)
            .lore(
                mutableListOf(
                    "&f창고 확장권으로 설정할 아이템을 인벤토리에서 클릭해주세요.".colored,
                )
            )
            .build()
        inventory.setItem(SLOT_TIP, tipItem)

        inventory.setItem(SLOT_TICKET, current)

        val confirmItem = ItemEditor(Material.GREEN_WOOL).name("&a저장".colored).build()
        inventory.setItem(SLOT_CONFIRM, confirmItem)

        val cancelItem = ItemEditor(Material.RED_WOOL).name("&c취소".colored).build()
        inventory.setItem(SLOT_CANCEL, cancelItem)
    }

    override fun onClick(e: InventoryClickEvent) {
        e.isCancelled = true
        val clickedItem = e.currentItem ?: return
        val topSize = inventory.size

        if (e.rawSlot >= topSize){
            // A copy with amount 1 leaves the clicked stack untouched and stores a single-item
            // ticket. As nothing is taken, the previous ticket is replaced, not handed back.
            val addingItem = clickedItem.clone().apply { this.amount = 1 }
            current = addingItem
            inventory.setItem(SLOT_TICKET, current)
            return
        }

        when (e.rawSlot) {
            SLOT_TICKET->{
                // Puts the current ticket into the clicker's inventory, while the ticket slot
                // keeps showing it.
                e.whoClicked.inventory.addItem(current)
            }
            SLOT_CANCEL -> {
                e.whoClicked.closeInventory()
            }

            SLOT_CONFIRM -> {
                // Set before onChange, so that if the callback closes the screen, onClose sees the
                // save and stays silent.
                complete = true
                onChange(current.clone())
            }
        }
    }

    override fun onDrag(e: InventoryDragEvent) {
        e.isCancelled = true
    }

    override fun onClose(e: InventoryCloseEvent) {
        if (complete) return
        complete = true
        e.player.sendMessage("&c창고 확장권 아이템 변경이 취소되었습니다.".colored)
    }

    companion object{
        private const val SLOT_TIP = 15
        private const val SLOT_CONFIRM = 17
        private const val SLOT_CANCEL = 16
        private const val SLOT_TICKET = 11
    }
}

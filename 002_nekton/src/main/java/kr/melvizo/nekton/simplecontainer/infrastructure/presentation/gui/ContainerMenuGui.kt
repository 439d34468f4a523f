/*
 * Shows a one-row container menu whose title and slot looks all come from MenuUiConfig. init
 * renders each entry at the slot matching its list position. A click first plays a button sound to
 * a Player clicker. It then hands the entry under that slot to clickCallback. Clicks and drags are
 * always cancelled, so the menu's items can't be taken.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.presentation.gui

import kr.melvizo.nekton.module.inventory.InventoryRows
import kr.melvizo.nekton.module.inventory.InventoryTemplate
import kr.melvizo.nekton.module.text.colored
import kr.melvizo.nekton.simplecontainer.infrastructure.config.ui.MenuUiConfig
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.Sounds
import org.bukkit.Sound
import org.bukkit.entity.Player
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryDragEvent
import org.bukkit.inventory.ItemStack

class ContainerMenuGui(
    val items: List<ContainerMenuItem>,
    private val config: MenuUiConfig,
    private val clickCallback: (ContainerMenuItem)->Unit = {}
): InventoryTemplate(InventoryRows.LINE_1.cells, config.title.colored) {

    override fun init() {
        repeat(minOf(items.size, inventory.size)) { index ->
            inventory.setItem(index, format(items[index]))
        }
    }

    override fun onClick(e: InventoryClickEvent) {
        e.isCancelled = true
        ((e.whoClicked as? Player)?.let { player ->
            with(Sounds) { player.playSmall(Sound.UI_BUTTON_CLICK) }
        })

        // The sound plays before this lookup, so it also sounds for clicks that match no entry.
        val item = items.getOrNull(e.rawSlot) ?: return
        clickCallback(item)
    }

    override fun onDrag(e: InventoryDragEvent) {
        e.isCancelled = true
    }

    override fun onClose(e: InventoryCloseEvent) {
    }

    private fun format(item: ContainerMenuItem): ItemStack {
        // Picks the format by the entry's own index rather than its list position.
        val slotFormat = config.slots()[item.index]
        return when (item) {
            is Available -> slotFormat.unlocked.format(item.itemCount)
            is Locked -> slotFormat.locked.format()
        }
    }
}

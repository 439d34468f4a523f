/*
 * Builds the two admin inventory screens, one for editing the ticket item kept in the ticket
 * config and one listing another player's containers. Each method creates a GUI with a callback
 * and hands it to the InventoryManager to show. The callback runs later, when the admin acts in
 * that GUI. The container screen turns each existing container into a clickable slot and fills the
 * remaining positions up to Consts.MAX_CONTAINERS with locked slots. Only clicks on existing slots
 * reach ForceOpenContainerUseCase.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.presentation.adapter

import kr.melvizo.nekton.module.inventory.InventoryManager
import kr.melvizo.nekton.module.text.colored
import kr.melvizo.nekton.simplecontainer.application.adapter.AdminAdapter
import kr.melvizo.nekton.simplecontainer.application.usecase.admin.ForceOpenContainerUseCase
import kr.melvizo.nekton.simplecontainer.domain.Consts
import kr.melvizo.nekton.simplecontainer.domain.Container
import kr.melvizo.nekton.simplecontainer.infrastructure.config.ticket.TicketConfigManager
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.gui.Available
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.gui.ContainerManageMenuGui
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.gui.Locked
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.gui.TicketChangeGui
import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player

/**
 * 1개의 [AdminAdapter] 구현체입니다. 해당 class는 "어댑터"입니다.
 */
internal class AdminAdapterImpl(
    private val inventoryHost: InventoryManager,
    private val ticketConfigManager: TicketConfigManager,
    private val forceOpenContainerUseCase: ForceOpenContainerUseCase,
) : AdminAdapter {
    override fun openTicketSettingGui(player: Player) {
        val config = ticketConfigManager.instance
        val gui = TicketChangeGui(config.ticketItem) {
            // Stores a copy of the item passed back by the GUI, so the config does not hold the
            // same object the GUI handed over.
            config.ticketItem = it.clone()
            // Persists the change before the inventory closes, so the new ticket item survives a
            // config reload.
            ticketConfigManager.save()
            player.closeInventory()
            player.sendMessage("창고 확장권 아이템 설정이 저장되었습니다.".colored)
        }

        inventoryHost.open(player, gui)
    }

    override fun openContainerManageGui(player: Player, target: OfflinePlayer, targetContainers: List<Container>) {
        val available = targetContainers.mapIndexed { index, container ->
            Available(index, container.itemAmount)
        }
        // For example, if MAX_CONTAINERS were 5 and the target had 3 containers, slots 0 to 2 are
        // Available and slots 3 and 4 are Locked. At or above the maximum, no locked slots are
        // added.
        val locked = available.let {
            if (it.size >= Consts.MAX_CONTAINERS) emptyList()
            else (it.size..<Consts.MAX_CONTAINERS).map { index -> Locked(index) }
        }
        // OfflinePlayer.name can be null for a player the server does not know, so a fallback
        // label is shown.
        val gui = ContainerManageMenuGui(target.name ?: "알 수 없는 유저", available + locked) { item ->
            if (item !is Available) return@ContainerManageMenuGui

            // item.index came from mapIndexed over this same list, so it maps back to the
            // container captured when the menu was opened.
            forceOpenContainerUseCase(player, target, targetContainers[item.index].id)
        }

        inventoryHost.open(player, gui)
    }
}

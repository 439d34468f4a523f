/*
 * Shows a player the menu of their own containers and opens the one they click. Existing
 * containers become Available slots with their item counts, and the rest up to
 * Consts.MAX_CONTAINERS become Locked slots. The menu's look comes from the current
 * MenuUiConfigManager instance. Clicks on Available slots are passed to OpenContainerUseCase.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.presentation.adapter

import kr.melvizo.nekton.module.inventory.InventoryManager
import kr.melvizo.nekton.simplecontainer.application.adapter.OpenContainerMenuAdapter
import kr.melvizo.nekton.simplecontainer.application.usecase.user.OpenContainerUseCase
import kr.melvizo.nekton.simplecontainer.domain.Consts
import kr.melvizo.nekton.simplecontainer.domain.Container
import kr.melvizo.nekton.simplecontainer.infrastructure.config.ui.MenuUiConfigManager
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.gui.Available
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.gui.ContainerMenuGui
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.gui.Locked
import org.bukkit.entity.Player

/**
 * 1개의 [OpenContainerMenuAdapter] 구현체입니다. 해당 class는 "어댑터"입니다.
 */
internal class OpenContainerMenuAdapterImpl(
    private val inventoryHost: InventoryManager,
    private val menuUiConfigManager: MenuUiConfigManager,
    private val openContainerUseCase: OpenContainerUseCase,
) : OpenContainerMenuAdapter {
    override fun open(target: Player, containers: List<Container>) {
        val available = containers.mapIndexed { index, container ->
            Available(index, container.itemAmount)
        }
        // For example, with 2 containers and a maximum of 4, Locked slots take indices 2 and 3,
        // after the Available ones.
        val locked = available.let {
            if (it.size >= Consts.MAX_CONTAINERS) emptyList()
            else (it.size..<Consts.MAX_CONTAINERS).map { index -> Locked(index) }
        }
        val gui = ContainerMenuGui(
            items = available + locked,
            config = menuUiConfigManager.instance,
        ) { item ->
            if (item !is Available) return@ContainerMenuGui

            // The index refers to the list given to open, not to a fresh lookup, so later changes
            // to the player's containers are not reflected in this menu.
            openContainerUseCase(target, containers[item.index].id)
        }

        inventoryHost.open(target, gui)
    }
}

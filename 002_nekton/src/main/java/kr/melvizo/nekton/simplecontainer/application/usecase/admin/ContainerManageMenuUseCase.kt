/*
 * Loads a target player's container ids, looks up each one through the container gateway, and
 * passes the found containers to the admin adapter to show the requesting admin.
 */
package kr.melvizo.nekton.simplecontainer.application.usecase.admin

import kr.melvizo.nekton.simplecontainer.application.adapter.AdminAdapter
import kr.melvizo.nekton.simplecontainer.application.gateway.ContainerGateway
import kr.melvizo.nekton.simplecontainer.application.gateway.UserGateway
import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player

class ContainerManageMenuUseCase(
    private val userGateway: UserGateway,
    private val containerGateway: ContainerGateway,
    private val adminAdapter: AdminAdapter,
) {
    operator fun invoke(player: Player, target: OfflinePlayer) {
        val targetUser = userGateway.getUser(target.uniqueId)
        // Ids with no stored container are dropped, so the admin may see fewer entries than the
        // user's id list holds.
        val targetContainers = targetUser.containers.mapNotNull { containerGateway.findContainer(it) }
        adminAdapter.openContainerManageGui(player, target, targetContainers)
    }
}

/*
 * Opens a container by id for an admin, and throws IllegalStateException if no container exists
 * for that id.
 */
package kr.melvizo.nekton.simplecontainer.application.usecase.admin

import kr.melvizo.nekton.simplecontainer.application.gateway.ContainerGateway
import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player

class ForceOpenContainerUseCase(
    private val containerGateway: ContainerGateway
) {
    operator fun invoke(player: Player, target: OfflinePlayer, containerId: Long) {
        // Unlike OpenContainerUseCase, this does not check the id against any user's container
        // list.
        if (containerGateway.findContainer(containerId) == null)
            throw IllegalStateException("cannot find container with id $containerId")
        containerGateway.openContainer(containerId, player)
    }
}

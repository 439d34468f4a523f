/*
 * Opens a container for a player only if it exists and its id is on that player's user record; if
 * either check fails, IllegalStateException is thrown and nothing opens.
 */
package kr.melvizo.nekton.simplecontainer.application.usecase.user

import kr.melvizo.nekton.simplecontainer.application.gateway.ContainerGateway
import kr.melvizo.nekton.simplecontainer.application.gateway.UserGateway
import org.bukkit.entity.Player

class OpenContainerUseCase(
    private val containerGateway: ContainerGateway,
    private val userGateway: UserGateway
) {
    operator fun invoke(player: Player, containerId: Long) {
        // Existence is checked first, so an unknown id fails with this message even when the
        // user's record lists it.
        if (containerGateway.findContainer(containerId) == null)
            throw IllegalStateException("cannot find container with id $containerId")

        val user = userGateway.getUser(player.uniqueId)
        user.containers.find { it == containerId }
            .let { if (it == null) throw IllegalStateException("user(${user.playerId})'s invalid access to container $containerId") }

        containerGateway.openContainer(containerId, player)
    }
}

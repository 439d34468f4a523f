/*
 * Shows a player a menu of their own containers, looked up from the ids on their user record.
 */
package kr.melvizo.nekton.simplecontainer.application.usecase.user

import kr.melvizo.nekton.simplecontainer.application.adapter.OpenContainerMenuAdapter
import kr.melvizo.nekton.simplecontainer.application.gateway.ContainerGateway
import kr.melvizo.nekton.simplecontainer.application.gateway.UserGateway
import org.bukkit.entity.Player

class ContainerMenuUseCase(
    private val containers: ContainerGateway,
    private val users: UserGateway,
    private val menuAdapter: OpenContainerMenuAdapter
) {
    operator fun invoke(player: Player) {
        val user = users.getUser(player.uniqueId)
        // Inside the lambda, containers still means the gateway, because the local is not in scope
        // in its own initializer; ids with no container are dropped.
        val containers = user.containers.mapNotNull { containers.findContainer(it) }
        menuAdapter.open(player, containers)
    }
}

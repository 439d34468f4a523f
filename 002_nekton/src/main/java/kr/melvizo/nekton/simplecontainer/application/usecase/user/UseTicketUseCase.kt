/*
 * Adds a new container to an online player's record, returning false at the cap and true once
 * saved.
 */
package kr.melvizo.nekton.simplecontainer.application.usecase.user

import kr.melvizo.nekton.simplecontainer.application.gateway.ContainerGateway
import kr.melvizo.nekton.simplecontainer.application.gateway.UserGateway
import kr.melvizo.nekton.simplecontainer.domain.Consts
import org.bukkit.entity.Player

class UseTicketUseCase(
    private val users: UserGateway, private val containers: ContainerGateway
) {
    operator fun invoke(player: Player): Boolean {
        val user = users.getUser(player.uniqueId)

        // This check comes before createContainer, so a player at the cap causes no container to
        // be created.
        if (user.containers.size >= Consts.MAX_CONTAINERS) return false

        val userModified = user.copy(containers = user.containers.plus(containers.createContainer().id))
        users.save(userModified)
        return true
    }
}

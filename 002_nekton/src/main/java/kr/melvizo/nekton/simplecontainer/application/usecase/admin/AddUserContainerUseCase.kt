/*
 * Gives an offline player one more container unless they already hold the maximum, and returns
 * whether one was added.
 */
package kr.melvizo.nekton.simplecontainer.application.usecase.admin

import kr.melvizo.nekton.simplecontainer.application.gateway.ContainerGateway
import kr.melvizo.nekton.simplecontainer.application.gateway.UserGateway
import kr.melvizo.nekton.simplecontainer.domain.Consts
import org.bukkit.OfflinePlayer

class AddUserContainerUseCase(
    private val userGateway: UserGateway,
    private val containerGateway: ContainerGateway
) {
    operator fun invoke(target: OfflinePlayer): Boolean {
        val user = userGateway.getUser(target.uniqueId)
        // At the cap nothing is created or saved; for example, with MAX_CONTAINERS of 3 and three
        // ids held, this returns false.
        if (user.containers.size >= Consts.MAX_CONTAINERS) return false
        // The container is created only after the cap check passes, so a full user never causes a
        // new container to be made.
        val userModified = user.copy(containers = user.containers.plus(containerGateway.createContainer().id))
        userGateway.save(userModified)
        return true
    }
}

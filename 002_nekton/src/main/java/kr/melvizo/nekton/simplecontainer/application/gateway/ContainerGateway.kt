/*
 * Declares container storage: lookup by id (null when absent), creating a new container, and
 * opening one for a player.
 */
package kr.melvizo.nekton.simplecontainer.application.gateway

import kr.melvizo.nekton.simplecontainer.domain.Container
import org.bukkit.entity.Player

interface ContainerGateway {
    fun findContainer(id: Long): Container?
    fun createContainer(): Container
    fun openContainer(containerId: Long, target: Player)
}

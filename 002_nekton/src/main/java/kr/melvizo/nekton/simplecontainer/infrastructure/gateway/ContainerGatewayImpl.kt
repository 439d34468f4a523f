/*
 * Implements the container gateway on top of the container repository. New containers get a
 * repository-generated id and are saved at once, and lookups go straight to the repository.
 * Opening a container shows the player a live inventory from the session manager, so players
 * opening the same container share one inventory that the manager writes back to the repository.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.gateway

import kr.melvizo.nekton.simplecontainer.PluginDisableHandlerList
import kr.melvizo.nekton.simplecontainer.application.gateway.ContainerGateway
import kr.melvizo.nekton.simplecontainer.domain.Container
import kr.melvizo.nekton.simplecontainer.infrastructure.gateway.util.ContainerSessionManager
import kr.melvizo.nekton.simplecontainer.infrastructure.persistence.ContainerRepository
import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

class ContainerGatewayImpl(
    private val containers: ContainerRepository,
    plugin: JavaPlugin,
    pluginDisableHandlerList: PluginDisableHandlerList
) : ContainerGateway {
    private val containerSessionManager = ContainerSessionManager(plugin, containers, pluginDisableHandlerList)
    override fun findContainer(id: Long): Container? {
        return containers.get(id)
    }

    override fun createContainer(): Container {
        val container = Container(containers.generateId())
        containers.save(container)
        return container
    }

    override fun openContainer(containerId: Long, target: Player) {
        // Unknown ids return quietly here, before any session is started.
        val container = containers.get(containerId) ?: return
        val inventory = containerSessionManager.getOrStartSession(container.id)
        target.openInventory(inventory)
    }
}

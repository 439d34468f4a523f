/*
 * Keeps at most one live Bukkit inventory per container id, filled from the repository on first
 * open and shared by every player who opens that container. Each close writes the inventory's
 * contents back to the repository. A session is dropped when its last viewer leaves, when the
 * session cap forces an eviction, or when the plugin is disabled. The class registers itself as an
 * event listener when it is constructed, and all its state lives in the sessions map.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.gateway.util

import kr.melvizo.nekton.module.inventory.InventoryRows
import kr.melvizo.nekton.simplecontainer.PluginDisableHandlerList
import kr.melvizo.nekton.simplecontainer.infrastructure.persistence.ContainerRepository
import org.bukkit.Bukkit
import org.bukkit.entity.HumanEntity
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.InventoryHolder
import org.bukkit.plugin.java.JavaPlugin

class ContainerSessionManager(
    private val plugin: JavaPlugin,
    private val containers: ContainerRepository,
    pluginDisableHandlerList: PluginDisableHandlerList
) : Listener {
    private val maxSessions = 1000
    private val sessions = HashMap<Long, ContainerSession>()

    init {
        plugin.server.pluginManager.registerEvents(this, plugin)
        // On plugin disable, every open session is saved and its viewers' inventories are closed.
        pluginDisableHandlerList.add {
            // closeSession removes entries, so iterate over a snapshot
            for ((key, value) in sessions.toMap()) {
                closeSession(key, value)
            }
        }
        containers.flush()
    }

    fun getOrStartSession(id: Long): Inventory {
        // createSession may evict another session, so it must not run inside computeIfAbsent
        val session = sessions[id] ?: createSession(id).also { sessions[id] = it }
        return session.inventory
    }

    private fun createSession(containerId: Long): ContainerSession {
        val container = containers.get(containerId) ?: throw IllegalStateException("cannot find a container with id $containerId")
        // evict a session once the limit is reached
        if (sessions.size >= this.maxSessions) {
            // HashMap iteration order decides which session is evicted, so the evicted session
            // need not be the oldest or an idle one.
            val sessionIdToClose = sessions.keys.first()
            closeSession(sessionIdToClose, sessions[sessionIdToClose]!!);
        }
        val sessionInventory = ContainerSessionInventory(containerId)
        val inventory = sessionInventory.bukkitInventory
        // Each item list index maps to the same inventory slot, and null entries leave that slot
        // empty.
        container.items.forEachIndexed { index, itemStack ->
            inventory.setItem(index, itemStack)
        }
        return ContainerSession(inventory);
    }

    @EventHandler
    private fun onClose(e: InventoryCloseEvent) {
        val inventory = e.inventory
        val holder = inventory.holder
        if (holder is ContainerSessionInventory) {
            val session = sessions[holder.containerId] ?: return
            flushSession(holder.containerId, session)
            // The session is kept while more than one viewer is counted, so players still looking
            // keep the shared inventory.
            if (inventory.viewers.size <= 1) {
                sessions.remove(holder.containerId)
            }
        }
    }

    private fun flushSession(containerId: Long, session: ContainerSession) {
        val prev = containers.get(containerId) ?: return
        var count = 0
        // Empty slots stay null, so slot positions are kept, and cloning detaches the saved stacks
        // from the live inventory. The map runs before count is passed, so stacks of 64 and 10
        // give a count of 74.
        val container = prev.copy(
            prev.id,
            session.inventory.contents.map {
                it?.clone()?.also { x -> count += x.amount }
            },
            count
        )
        containers.save(container)
    }

    private fun closeSession(containerId: Long, session: ContainerSession) {
        flushSession(containerId, session)
        // Removing the session before closing viewers means the close events this triggers find no
        // session and return early instead of saving again.
        sessions.remove(containerId)
        session.inventory.viewers.forEach(HumanEntity::closeInventory)
    }

    private inner class ContainerSessionInventory(val containerId: Long) : InventoryHolder {
        /**
         * Using this holder as the owner lets onClose recognise session inventories and read their
         * container id.
         */
        val bukkitInventory = Bukkit.createInventory(this, InventoryRows.LINE_6.cells, "창고")
        override fun getInventory(): Inventory {
            return bukkitInventory
        }
    }
}

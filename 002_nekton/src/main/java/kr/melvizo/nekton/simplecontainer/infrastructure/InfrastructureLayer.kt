/*
 * Assembles the Koin module for the container plugin's infrastructure, combining persistence,
 * configuration files, gateway implementations and helpers into singletons. The config managers
 * resolve their files from the Folders singleton, so Folders is built before them.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure

import java.io.File

import kr.melvizo.nekton.module.inventory.InventoryManager
import kr.melvizo.nekton.simplecontainer.PluginDisableHandlerList
import kr.melvizo.nekton.simplecontainer.application.gateway.ContainerGateway
import kr.melvizo.nekton.simplecontainer.application.gateway.UserGateway
import kr.melvizo.nekton.simplecontainer.infrastructure.config.ticket.TicketConfigManager
import kr.melvizo.nekton.simplecontainer.infrastructure.config.ui.MenuUiConfig
import kr.melvizo.nekton.simplecontainer.infrastructure.config.ui.MenuUiConfigManager
import kr.melvizo.nekton.simplecontainer.infrastructure.gateway.ContainerGatewayImpl
import kr.melvizo.nekton.simplecontainer.infrastructure.gateway.UserGatewayImpl
import kr.melvizo.nekton.simplecontainer.infrastructure.persistence.PersistenceModule
import kr.melvizo.nekton.simplecontainer.infrastructure.shared.PersistenceMonitor

import org.bukkit.plugin.java.JavaPlugin
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.withOptions
import org.koin.dsl.module

fun InfrastructureLayer(
    disableHandlerList: PluginDisableHandlerList,
): Module = module {

    // InventoryManager pulls JavaPlugin from the container, so another loaded module must define
    // it.
    single { InventoryManager(get<JavaPlugin>()) }

    // createdAtStart makes Koin build Folders when the application starts, not on first lookup.
    singleOf(::Folders) {
        createdAtStart()
    }

    // The same disable handler list is handed on to the persistence definitions.
    includes(PersistenceModule(disableHandlerList))

    single { TicketConfigManager(File(get<Folders>().data, "ticket_item.bin")) }
    // save() runs right after construction, and createdAtStart moves that to startup.
    single {
        MenuUiConfigManager(File(get<Folders>().root, "UI_CONFIG.yml"))
            .also { it.save() }
    }.withOptions {
        createdAtStart()
    }
    single { MenuUiConfig() }

    // bind exposes each implementation under its gateway interface, sharing one instance.
    singleOf(::UserGatewayImpl) { bind<UserGateway>() }
    singleOf(::ContainerGatewayImpl) { bind<ContainerGateway>() }

    singleOf(::PersistenceMonitor)
}

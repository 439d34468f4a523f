/*
 * Registers the presentation commands and adapters as Koin singletons, so the rest of the program
 * receives them by interface or by injection.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.presentation

import kr.melvizo.nekton.simplecontainer.application.adapter.AdminAdapter
import kr.melvizo.nekton.simplecontainer.application.adapter.OpenContainerMenuAdapter
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.adapter.AdminAdapterImpl
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.adapter.OpenContainerMenuAdapterImpl
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.adapter.TicketAdapter
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.command.ContainerAdminCommand
import kr.melvizo.nekton.simplecontainer.infrastructure.presentation.command.ContainerCommand
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The getter builds a new Module on each read, so read it once when starting Koin.
 */
val PresentationLayer: Module get() = module {
    // createdAtStart builds these three when Koin starts, so a missing constructor dependency
    // fails at startup rather than on first use.
    singleOf(::ContainerCommand){ createdAtStart() }
    singleOf(::ContainerAdminCommand){ createdAtStart() }
    singleOf(::TicketAdapter){ createdAtStart() }

    // bind exposes the implementation under its interface; it is created lazily on first lookup.
    singleOf(::AdminAdapterImpl){bind<AdminAdapter>()}
    singleOf(::OpenContainerMenuAdapterImpl){bind<OpenContainerMenuAdapter>()}
}

/*
 * Registers the container use cases, three for users and five for admin actions, as singletons in
 * a Koin module. The startup code must load this module alongside the modules that supply the use
 * cases' constructor dependencies.
 */
package kr.melvizo.nekton.simplecontainer.application

import kr.melvizo.nekton.simplecontainer.application.usecase.admin.AddUserContainerUseCase
import kr.melvizo.nekton.simplecontainer.application.usecase.admin.ContainerManageMenuUseCase
import kr.melvizo.nekton.simplecontainer.application.usecase.admin.ForceOpenContainerUseCase
import kr.melvizo.nekton.simplecontainer.application.usecase.admin.OpenTicketSettingUseCase
import kr.melvizo.nekton.simplecontainer.application.usecase.admin.RemoveUserContainerUseCase
import kr.melvizo.nekton.simplecontainer.application.usecase.user.ContainerMenuUseCase
import kr.melvizo.nekton.simplecontainer.application.usecase.user.OpenContainerUseCase
import kr.melvizo.nekton.simplecontainer.application.usecase.user.UseTicketUseCase

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Because this is a getter, each read builds a fresh Module object. The singletons are still
 * shared within any one Koin application that loads it.
 */
val ApplicationLayer: Module
    get() = module {
        // `singleOf` resolves each constructor parameter from the container. By default it creates
        // the instance lazily, on the first request.
        singleOf(::ContainerMenuUseCase)
        singleOf(::OpenContainerUseCase)
        singleOf(::UseTicketUseCase)
        // The use cases from here down come from the admin package.
        singleOf(::OpenTicketSettingUseCase)
        singleOf(::AddUserContainerUseCase)
        singleOf(::RemoveUserContainerUseCase)
        singleOf(::ForceOpenContainerUseCase)
        singleOf(::ContainerManageMenuUseCase)
    }

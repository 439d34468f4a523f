package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import java.io.File
import java.util.UUID

import kr.melvizo.nekton.module.b.a.b.c
import kr.melvizo.nekton.module.b.a.c.b_2
import kr.melvizo.nekton.module.b.a.c.c.a
import kr.melvizo.nekton.module.b.a.d_2
import kr.melvizo.nekton.simplecontainer.PluginDisableHandlerList
import kr.melvizo.nekton.simplecontainer.domain.Container
import kr.melvizo.nekton.simplecontainer.domain.User

import org.bukkit.plugin.java.JavaPlugin
import org.koin.core.module.Module
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import org.jetbrains.exposed.sql.Database

fun PersistenceModule(disableHandlerList: PluginDisableHandlerList): Module = module {
    single<Database> {
        // mkdirs creates the data folder and its data subfolder before SQLite opens data.db,
        // because SQLite does not create missing parent directories.
        val file = File(get<JavaPlugin>().dataFolder, "data").apply { mkdirs() }
        a.connectSQLite(File(file, "data.db"))
    }
    single<UserRepository> {
        object : c<UUID, User> by c.create(
            b_2.create(get<Database>(), UserTable, UserMapper),
            get<JavaPlugin>()
        ), UserRepository {}.apply {
            // flush runs when the plugin is disabled.
            disableHandlerList.add {
                flush()
            }
        }
    }

    // No disable handler is registered for this cache; only the ContainerRepository built on it
    // registers one.
    single<ContainerCache> {
        object : c<Long, Container> by c.create(
            b_2.create(get<Database>(), ContainerTable, ContainerMapper),
            get<JavaPlugin>()
        ), ContainerCache {}
    }
    single<ContainerRepository> {
        object : d_2<Long, Container> by d_2.create(get<ContainerCache>()), ContainerRepository {}.apply {
            disableHandlerList.add {
                flush()
            }
            // Statistics start fresh each time the repository is created.
            stat.reset()
        }
    }
    // createdAtStart builds PrefetchManager when Koin starts, not on first lookup.
    singleOf(::PrefetchManager) { createdAtStart() }
}

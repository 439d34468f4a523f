/*
 * Builds a Koin module that wires persistence around one SQLite database in the plugin's data
 * folder. Users and containers get table repositories wrapped in prefetchable caches. Containers
 * also get a repository over that cache. Both repositories register flush with the disable handler
 * list.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import java.io.File
import java.util.UUID

import kr.melvizo.nekton.module.data.store.Repository
import kr.melvizo.nekton.module.exposed.dao.TableRepository
import kr.melvizo.nekton.module.persistence.connection.DatabaseFactory
import kr.melvizo.nekton.module.store.cache.PrefetchableCache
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
        // mkdirs creates the folder if it is missing, so SQLite can create data.db inside it.
        val file = File(get<JavaPlugin>().dataFolder, "data").apply { mkdirs() }
        DatabaseFactory.connectSQLite(File(file, "data.db"))
    }
    single<UserRepository> {
        // The anonymous object forwards every PrefetchableCache member to the created cache while
        // also satisfying UserRepository.
        object : PrefetchableCache<UUID, User> by PrefetchableCache.create(
            TableRepository.create(get<Database>(), UserTable, UserMapper),
            get<JavaPlugin>()
        ), UserRepository {}.apply {
            disableHandlerList.add {
                flush()
            }
        }
    }

    // Kept as its own singleton so ContainerRepository wraps this same cache instance.
    single<ContainerCache> {
        object : PrefetchableCache<Long, Container> by PrefetchableCache.create(
            TableRepository.create(get<Database>(), ContainerTable, ContainerMapper),
            get<JavaPlugin>()
        ), ContainerCache {}
    }
    single<ContainerRepository> {
        object : Repository<Long, Container> by Repository.create(get<ContainerCache>()), ContainerRepository {}.apply {
            disableHandlerList.add {
                flush()
            }
            // Statistics start fresh each time the repository is created.
            stat.reset()
        }
    }
    // createdAtStart makes Koin build PrefetchManager when the application starts, not on first
    // injection.
    singleOf(::PrefetchManager) { createdAtStart() }
}

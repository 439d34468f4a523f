/*
 * Declares the entry point for running work inside a transaction and for turning stores into
 * repositories, and the companion builds the implementation bound to a plugin.
 */
package kr.melvizo.nekton.module.persistence.transaction

import kr.melvizo.nekton.module.data.store.Store
import kr.melvizo.nekton.module.persistence.transaction.impl.TransactionManagerImpl
import org.bukkit.plugin.java.JavaPlugin

/**
 * TO USE : TransactionManager.create(plugin)
 */
interface TransactionManager {
    fun <T> transactional(action: () -> T): T

    fun <ID: Any, E: Any> register(store: Store<ID, E>): Repository<ID, E>

    companion object {
        fun create(plugin: JavaPlugin): TransactionManager = TransactionManagerImpl(plugin)
    }
}

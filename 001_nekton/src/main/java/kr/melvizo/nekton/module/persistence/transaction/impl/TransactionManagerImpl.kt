/*
 * Runs actions inside per-thread transactions over a list of cached repositories. The outermost
 * transactional call on a thread creates a Transaction, runs the action, then checks and commits
 * under one lock. A RetryException resets that transaction and reruns the action. Nested calls on
 * the same thread reuse the open transaction.
 */
package kr.melvizo.nekton.module.persistence.transaction.impl

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kr.melvizo.nekton.module.data.store.Store
import kr.melvizo.nekton.module.persistence.transaction.Repository
import kr.melvizo.nekton.module.persistence.transaction.TransactionManager
import kr.melvizo.nekton.module.persistence.transaction.error.RetryException
import org.bukkit.plugin.java.JavaPlugin

class TransactionManagerImpl(private val plugin: JavaPlugin): TransactionManager {
    private val transactions = ConcurrentHashMap<Thread, Transaction>()
    private val repositories = ArrayList<CachedRepository<*, *>>()
    private val lock = ReentrantLock()

    override fun <T> transactional(action: () -> T): T {
        var isCreated = false
        val transaction = findCurrentTransaction() ?: Transaction(repositories.size).also {
            isCreated = true
            transactions[Thread.currentThread()] = it
        }

        // nested transaction -> use current transaction
        if (!isCreated) {
            // Inner calls run directly and leave retry and commit to the outermost call, so a
            // RetryException they throw unwinds to it.
            return action()
        }

        // first transaction manager
        try {
            // Loops until an attempt commits, and a RetryException from the action or from
            // checkAndCommit starts another attempt.
            while (true) {
                try {
                    val result = action()

                    lock.withLock {
                        // Taken off the thread first, so the check reads the committed values and
                        // not this transaction's own.
                        transactions.remove(Thread.currentThread())
                        // Holding the lock makes the check and commit of each transaction atomic
                        // across threads.
                        transaction.checkAndCommit(repositories as List<CachedRepository<Any, Any>>)
                    }

                    return result
                } catch (_: RetryException) {
                    transaction.reset()
                    // Put back because the commit path may already have removed it.
                    transactions[Thread.currentThread()] = transaction
                }
            }
        } catch (e: Exception) {
            throw e
        } finally {
            // Clears this thread's entry after success or any exception, so the next call starts
            // fresh.
            transactions.remove(Thread.currentThread())
        }
    }

    override fun <ID: Any, E: Any> register(store: Store<ID, E>): Repository<ID, E> {
        // The current list size becomes the repository's index and matches its position in
        // repositories.
        val repository = CachedRepository<ID, E>(repositories.size, this, store, plugin)
        repositories.add(repository)
        return repository
    }

    internal fun findCurrentTransaction(): Transaction? = transactions[Thread.currentThread()]

    internal fun findOrCreateTransaction(): Transaction {
        return transactions.computeIfAbsent(Thread.currentThread()) { Transaction(repositories.size) }
    }
}

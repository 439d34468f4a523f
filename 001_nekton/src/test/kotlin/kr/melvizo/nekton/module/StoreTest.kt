/*
 * Exercises the caching and transaction layers over MapStore, and a value class column in SQLite.
 * Each test gets its own store holding Item(1, "a"), so reads of id 1 find it and id 2 is absent.
 */
package kr.melvizo.nekton.module

import java.io.File
import java.time.Duration
import kotlin.concurrent.thread
import kr.melvizo.nekton.module.cache.store.ScheduledWriteBackCache
import kr.melvizo.nekton.module.persistence.connection.DatabaseFactory
import kr.melvizo.nekton.module.persistence.connection.DatabaseFactory.intValueClass
import kr.melvizo.nekton.module.persistence.transaction.TransactionManager
import kr.melvizo.nekton.module.store.cache.PrefetchableCache
import org.jetbrains.exposed.sql.SchemaUtils
import org.jetbrains.exposed.sql.Table
import org.jetbrains.exposed.sql.insert
import org.jetbrains.exposed.sql.selectAll
import org.jetbrains.exposed.sql.transactions.transaction
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import org.junit.jupiter.api.Test

data class Level(val value: Int)

object Levels : Table("levels") {
    val id = integer("id")
    val level = intValueClass<Level>("level").nullable()
}

class StoreTest : PluginTest() {
    private val store = MapStore().apply { save(Item(1, "a")) }

    @Test
    fun `a cached entity removed after it was read is removed from the store at flush`() {
        val cache = PrefetchableCache.create(store, plugin)
        assertEquals(Item(1, "a"), cache.get(1))
        cache.remove(1)
        // The removal reaches the store through flush, so afterwards the store has no id 1.
        cache.flush()
        assertNull(store.get(1))
    }

    @Test
    fun `eviction keeps an id saved anew after its removal`() {
        // With room for two entries, saving ids 2 and 3 evicts id 1. The store must then hold the
        // later save "b", not the removal that came before it.
        val cache = ScheduledWriteBackCache(plugin, store, 2)
        cache.save(Item(1, "a"))
        cache.remove(1)
        cache.save(Item(1, "b"))
        cache.save(Item(2, "x"))
        cache.save(Item(3, "y"))
        assertEquals(Item(1, "b"), store.get(1))
    }

    @Test
    fun `a transaction reads a missing id as null, and reruns when another thread commits what it read`() {
        val manager = TransactionManager.create(plugin)
        val repository = manager.register(store)
        assertNull(manager.transactional { repository.get(2) })

        var runs = 0
        // The timeout stops the test if the transaction keeps rerunning.
        assertTimeoutPreemptively(Duration.ofSeconds(10)) {
            manager.transactional {
                val item = repository.get(1)!!
                // Only on the first run, another thread saves a new instance for id 1 and is
                // joined. The instance read no longer matches at commit, so the block reruns; the
                // second run reads "b" and writes "bc".
                if (runs++ == 0) thread { repository.save(Item(1, "b")) }.join()
                repository.save(item.copy(text = item.text + "c"))
            }
        }
        assertEquals(2, runs)
        assertEquals("bc", repository.get(1)!!.text)
    }

    @Test
    fun `a value class column reads SQL NULL as null`() {
        val database = DatabaseFactory.connectSQLite(File(dir, "levels.db"))
        transaction(database) {
            SchemaUtils.create(Levels)
            // The column is nullable, so row 1 stores SQL NULL.
            Levels.insert { it[id] = 1; it[level] = null }
            Levels.insert { it[id] = 2; it[level] = Level(3) }
            assertEquals(listOf(null, Level(3)), Levels.selectAll().orderBy(Levels.id).map { it[Levels.level] })
        }
    }
}

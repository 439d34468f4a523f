/*
 * Supplies the shared fixture for the module tests. Before each test, PluginTest starts a server
 * with SecureChest in a fresh temporary directory and exposes the handle s and the loaded plugin,
 * then stops the server after the test. MapStore backs caches and repositories with a concurrent
 * map that tests can read directly.
 */
package kr.melvizo.nekton.module

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kr.melvizo.nekton.module.data.store.Store
import org.bukkit.craftbukkit.StandIn
import org.bukkit.plugin.java.JavaPlugin
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.io.TempDir

/** The library's parts run inside a plug-in: SecureChest started on the stand-in server. */
abstract class PluginTest {
    @TempDir
    lateinit var dir: File
    lateinit var s: StandIn
    lateinit var plugin: JavaPlugin

    @BeforeEach
    fun start() {
        s = StandIn.start(dir, "SecureChest")
        // The cast fails if no plugin named SecureChest is loaded.
        plugin = s.server().pluginManager.getPlugin("SecureChest") as JavaPlugin
    }

    @AfterEach
    fun stop() = s.stop()
}

data class Item(val id: Int, val text: String)

/** The store a cache or repository sits on, kept in a map. */
class MapStore : Store<Int, Item> {
    val map = ConcurrentHashMap<Int, Item>()
    override val keyClass = Int::class
    override val valueClass = Item::class
    override fun all(): Collection<Item> = map.values.toList()
    override fun count() = map.size.toLong()
    override fun idOf(entity: Item) = entity.id
    /**
     * No real transaction takes place: action simply runs once.
     */
    override fun <T> transactional(action: () -> T) = action()
    override fun save(entity: Item) { map[entity.id] = entity }
    override fun remove(id: Int) { map.remove(id) }
    override fun get(id: Int) = map[id]
}

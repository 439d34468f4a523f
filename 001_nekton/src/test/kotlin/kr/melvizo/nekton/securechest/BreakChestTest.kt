/*
 * Checks what breaking a locked chest does on the server. Before each test, p1 locks the chest at
 * 0,64,0 with 1234, and p2 joins as a stranger. Assertions look at the block, the item frame one
 * block above it, the item entities dropped in the world, and the list storedChests reads from the
 * test directory.
 */
package kr.melvizo.nekton.securechest

import java.io.File
import org.bukkit.GameMode
import org.bukkit.Material
import org.bukkit.block.Chest
import org.bukkit.craftbukkit.CraftItem
import org.bukkit.craftbukkit.StandIn
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** Issue 8: a locked chest resists breaking, and its owner can take it back. */
class BreakChestTest {
    @TempDir
    lateinit var dir: File
    private lateinit var s: StandIn

    @BeforeEach
    fun start() {
        s = StandIn.start(dir, "SecureChest")
        s.join("p1")
        s.join("p2")
        s.lock("p1", 0, 64, 0, "1234")
    }

    @AfterEach
    fun stop() = s.stop()

    /**
     * Drops are the item entities lying in the world, returned as their stacks.
     */
    private fun drops() = s.world().entities.filterIsInstance<CraftItem>().map { it.itemStack }

    @Test
    fun `its owner takes back a secure chest item`() {
        assertFalse(s.breakBlock("p1", 0, 64, 0).isCancelled)

        assertEquals(Material.AIR, s.world().getBlockAt(0, 64, 0).type)
        assertNull(s.world().itemFrameAt(0, 65, 0))
        // single() fails unless exactly one item dropped: the chest itself, as the named secure
        // chest item.
        val drop = drops().single()
        assertEquals(Material.CHEST, drop.type)
        assertEquals("§b자물쇠가 달린 상자", drop.itemMeta!!.displayName)
        assertTrue(storedChests(dir).isEmpty())
    }

    @Test
    fun `a stranger is stopped and the chest keeps its items and lock, until given the bypass permission`() {
        s.server().scheduler.call { (s.world().getBlockAt(0, 64, 0).state as Chest).inventory.addItem(ItemStack(Material.BOOK)) }
        assertTrue(s.breakBlock("p2", 0, 64, 0).isCancelled)
        assertEquals("§c이 상자는 잠겨있습니다.", s.messages("p2").last())
        // The book stays in slot 0, so the chest's contents were kept.
        assertEquals(Material.BOOK, (s.world().getBlockAt(0, 64, 0).state as Chest).inventory.contents[0]!!.type)
        assertNotNull(s.world().itemFrameAt(0, 65, 0))
        assertTrue(drops().isEmpty())

        // The same break goes through once p2 holds securechest.bypass, and the stored lock goes
        // with it.
        s.permission("p2", "securechest.bypass", true)
        assertFalse(s.breakBlock("p2", 0, 64, 0).isCancelled)
        assertNull(s.world().itemFrameAt(0, 65, 0))
        assertTrue(storedChests(dir).isEmpty())
    }

    @Test
    fun `in creative mode the owner's break drops nothing but still takes the lock`() {
        s.gamemode("p1", GameMode.CREATIVE)
        assertFalse(s.breakBlock("p1", 0, 64, 0).isCancelled)

        assertNull(s.world().itemFrameAt(0, 65, 0))
        assertTrue(drops().isEmpty())
    }

    @Test
    fun `a secure chest in an explosion loses its lock`() {
        s.lock("p1", 5, 64, 0, "1234")
        s.lock("p1", 10, 64, 0, "1234")
        // The blast at 0,64,0 hits the first chest directly and the one at 11 lands next to the
        // chest at 10. The chest at 5 is untouched and keeps both its frame and the only stored
        // record.
        s.explode(0, 64, 0)
        s.explode(11, 64, 0) // next to the chest at 10

        assertNull(s.world().itemFrameAt(0, 65, 0))
        assertNull(s.world().itemFrameAt(10, 65, 0))
        assertNotNull(s.world().itemFrameAt(5, 65, 0))
        assertEquals(1, storedChests(dir).size)
    }
}

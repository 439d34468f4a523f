/*
 * Checks how a secure chest gets locked. /securechest item gives the item, and placing it opens a
 * numpad for the owner. The lock shows up as an item frame above the chest and as a row in
 * chests.db, read here through storedChests. The tests cover the digits entered and their limits,
 * the refund when a secure chest would merge, the repository on its own SQLite file, the raw
 * dialog JSON and how its clicks are routed, and dialogs closed by death or respawn.
 */
package kr.melvizo.nekton.securechest

import com.google.gson.JsonPrimitive
import java.io.File
import java.util.UUID
import kr.melvizo.nekton.module.exposed.dao.TableRepository
import kr.melvizo.nekton.module.persistence.connection.DatabaseFactory
import kr.melvizo.nekton.securechest.model.ChestLocation
import kr.melvizo.nekton.securechest.model.SecureChest
import kr.melvizo.nekton.securechest.model.SecureChestMapper
import kr.melvizo.nekton.securechest.model.SecureChestTable
import org.bukkit.Material
import org.bukkit.NamespacedKey
import org.bukkit.block.Chest
import org.bukkit.craftbukkit.CraftItem
import org.bukkit.craftbukkit.CraftPlayer
import org.bukkit.craftbukkit.StandIn
import org.bukkit.event.entity.PlayerDeathEvent
import org.bukkit.event.player.PlayerCustomClickEvent
import org.bukkit.event.player.PlayerRespawnEvent
import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** Issue 6: placing a secure chest locks it; its owner sets the password on the numpad dialog. */
class PlaceLockTest {
    @TempDir
    lateinit var dir: File
    private lateinit var s: StandIn
    /**
     * The set-password numpad has twelve buttons; the open prompt's thirteenth, close, is absent
     * here.
     */
    private val numpad = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "⇦", "0", "확인")

    @BeforeEach
    fun start() {
        s = StandIn.start(dir, "SecureChest")
        s.join("p1")
    }

    @AfterEach
    fun stop() = s.stop()

    /**
     * Each stored row as location, owner and password; a location reads as x,y,z,world.
     */
    private fun rows() = storedChests(dir).map { Triple(it.location, it.owner, it.password) }

    @Test
    fun `placing the item locks the chest and the owner sets its password`() {
        s.command("p1", "/securechest item")
        s.place("p1", 0, 64, 0)
        s.awaitDialog("p1", "비밀번호를 설정해주세요", " ")
        assertEquals(numpad, s.dialogButtons("p1"))

        // The lock is an invisible, fixed item frame holding a tripwire hook on the block above
        // the chest.
        val frame = s.world().itemFrameAt(0, 65, 0)!!
        assertFalse(frame.isVisible)
        assertTrue(frame.isFixed)
        assertEquals(Material.TRIPWIRE_HOOK, frame.item!!.type)
        // The row exists before any password is set and holds 0000 until the owner confirms.
        assertEquals(listOf(Triple("0,64,0,world", s.player("p1").uniqueId, "0000")), rows())

        // Confirming 2580 closes the numpad and overwrites that same row instead of adding a
        // second one.
        s.enter("p1", "2580")
        s.press("p1", 12)
        s.await("numpad closed") { s.currentDialog("p1") == null }
        assertEquals("2580", rows().single().third)
    }

    @Test
    fun `fewer than 4 digits alerts and returns with the digits kept, backspace removes the last`() {
        s.command("p1", "/securechest item")
        s.place("p1", 0, 64, 0)
        s.awaitDialog("p1", "비밀번호를 설정해주세요", " ")
        s.enter("p1", "123")
        s.press("p1", 12)
        // Three digits are too few. The alert has one button, and pressing it returns with 1 2 3
        // still entered.
        s.awaitDialog("p1", "비밀번호는 4 ~ 12자로 설정해야합니다.")
        assertEquals(listOf("확인"), s.dialogButtons("p1"))
        s.press("p1", 1)
        s.awaitDialog("p1", "비밀번호를 설정해주세요", "1 2 3")

        // Button 10 is backspace, so 1 2 3 becomes 1 2. Ten zeros then fill the entry to its
        // 12-digit limit, which is why 120000000000 is saved.
        s.press("p1", 10)
        s.awaitDialog("p1", "비밀번호를 설정해주세요", "1 2")
        s.enter("p1", "0000000000")
        s.press("p1", 5) // a 13th digit is not taken
        s.press("p1", 12)
        s.await("numpad closed") { s.currentDialog("p1") == null }
        assertEquals("120000000000", rows().single().third)
    }

    @Test
    fun `a secure chest that would merge is refunded, a plain chest stays plain`() {
        // The plain chest at 0,64,0 and the secure item placed at 1,64,0 would form a double
        // chest, so the secure block is removed again.
        s.give("p1", Material.CHEST, 1)
        s.place("p1", 0, 64, 0)
        s.command("p1", "/securechest item")
        s.place("p1", 1, 64, 0)
        s.await("refund") { s.world().getBlockAt(1, 64, 0).type == Material.AIR }
        s.waitTicks(5)

        // The only dropped entity is the one secure-chest item given back. The plain chest stays
        // with no frame, no row and no dialog, and it opens straight away.
        val dropped = s.world().entities.filterIsInstance<CraftItem>().map { it.itemStack }
        assertEquals(1, dropped.size)
        assertEquals("§b자물쇠가 달린 상자", dropped[0].itemMeta!!.displayName)
        assertEquals(1, dropped[0].amount)
        assertEquals(Material.CHEST, s.world().getBlockAt(0, 64, 0).type)
        assertNull(s.world().itemFrameAt(0, 65, 0))
        assertTrue(rows().isEmpty())
        assertNull(s.currentDialog("p1"))

        s.rightClickBlock("p1", 0, 64, 0)
        assertEquals((s.world().getBlockAt(0, 64, 0).state as Chest).inventory, s.openInventory("p1"))
    }

    @Test
    fun `the store saves, finds and gets chests on SQLite`() {
        // The repository on its own file. Saving a copy with the same id replaces the password in
        // place, so the count stays at 2, and an unknown id gives null.
        val store = TableRepository.create(DatabaseFactory.connectSQLite(File(dir, "store.db")), SecureChestTable, SecureChestMapper)
        val owner = UUID.randomUUID()
        val chest = SecureChest(owner = owner, location = ChestLocation("world", 3, -60, 7))
        val other = SecureChest(owner = owner, location = ChestLocation("world", 4, -60, 7), password = "9999")
        store.save(chest)
        store.save(other)

        assertEquals(chest, store.get(chest.id))
        // find matches the location column against the x,y,z,world string.
        assertEquals(listOf(other), store.find(SecureChestTable.location eq "4,-60,7,world"))
        store.save(chest.copy(password = "1234"))
        assertEquals("1234", store.get(chest.id)!!.password)
        assertEquals(2L, store.count())
        assertNull(store.get(UUID.randomUUID()))
    }

    @Test
    fun `the numpad reaches the player as a multi-action dialog of custom actions, routed by id`() {
        s.command("p1", "/securechest item")
        s.place("p1", 0, 64, 0)
        s.awaitDialog("p1", "비밀번호를 설정해주세요", " ")
        val json = s.currentDialog("p1")!!
        // The dialog is sent as minecraft:multi_action in 3 columns with after_action none. All 12
        // buttons are custom actions of width 50.
        assertEquals("minecraft:multi_action", json.get("type").asString)
        assertEquals(3, json.get("columns").asInt)
        assertEquals("none", json.get("after_action").asString)
        val actions = json.getAsJsonArray("actions").map { it.asJsonObject }
        assertEquals(12, actions.size)
        assertTrue(actions.all { it.get("width").asInt == 50 && it.getAsJsonObject("action").get("type").asString == "custom" })
        val ids = actions.map { it.getAsJsonObject("action").get("id").asString }
        assertEquals(12, ids.toSet().size)
        // Each button id is the securechest namespace plus 64 hex digits, and no two are the same.
        assertTrue(ids.all { it.matches(Regex("securechest:[0-9a-f]{64}")) })

        // ids[6] is the seventh button, the digit 7.
        val key = ids[6].substringAfter(':')
        val player = s.player("p1")
        fun click(id: NamespacedKey) = s.server().scheduler.call { s.server().pluginManager.callEvent(PlayerCustomClickEvent(player, id, JsonPrimitive(""))) }
        // Events with the wrong namespace, the reversed key or another 64-hex key (two UUIDs
        // without dashes) change nothing. Only the exact id types 7.
        click(NamespacedKey("other", key))
        click(NamespacedKey("securechest", key.reversed()))
        click(NamespacedKey("securechest", "${UUID.randomUUID()}${UUID.randomUUID()}".replace("-", "")))
        s.waitTicks(5)
        assertEquals(listOf("비밀번호를 설정해주세요", " "), s.dialogBody("p1"))
        click(NamespacedKey("securechest", key))
        s.awaitDialog("p1", "비밀번호를 설정해주세요", "7")
    }

    @Test
    fun `dying or respawning closes the dialogs`() {
        s.command("p1", "/securechest item")
        s.command("p1", "/securechest item")
        val player: CraftPlayer = s.player("p1")
        // Two items are given so two chests can be placed. A death after placing at 0,64,0 and a
        // respawn after placing at 5,64,0 each close the open numpad.
        for ((x, event) in listOf(0 to PlayerDeathEvent(player), 5 to PlayerRespawnEvent(player))) {
            s.place("p1", x, 64, 0)
            s.awaitDialog("p1", "비밀번호를 설정해주세요", " ")
            s.server().scheduler.call { s.server().pluginManager.callEvent(event) }
            s.await("the dialog closed") { s.currentDialog("p1") == null }
        }
        // Closing the dialog this way leaves the placed lock where it is.
        assertNotNull(s.world().itemFrameAt(5, 65, 0))
    }
}

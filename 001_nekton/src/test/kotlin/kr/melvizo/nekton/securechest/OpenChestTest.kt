/*
 * Exercises opening a password-locked chest end to end. Each test starts a StandIn in a fresh
 * temporary directory, joins p1 and p2, and has p1 lock the chest at 0,64,0 with 1234, so p2 meets
 * the lock as a stranger. Most tests drive the numpad dialog through the Support helpers and watch
 * the dialog bodies and the open inventory. Two tests go under the dialog to check CooldownManager
 * alone and the verified-password metadata window. The StandIn is stopped after each test,
 * including the one the restart test puts in its place.
 */
package kr.melvizo.nekton.securechest

import java.io.File
import java.util.UUID
import kr.melvizo.nekton.securechest.service.util.CooldownManager
import org.bukkit.Material
import org.bukkit.block.Chest
import org.bukkit.craftbukkit.StandIn
import org.bukkit.metadata.FixedMetadataValue
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** Issue 7: a locked chest opens only with its password. */
class OpenChestTest {
    @TempDir
    lateinit var dir: File
    private lateinit var s: StandIn
    /**
     * The prompt shown while a password is typed. The second body line echoes the digits entered
     * and is a single space while none are.
     */
    private val ask = "비밀번호를 입력해주세요."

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
     * Fetches the chest block state at x,64,0 again on each call, so every assertion looks at the
     * block as it is at that moment.
     */
    private fun chest(x: Int) = s.world().getBlockAt(x, 64, 0).state as Chest

    /**
     * Types the digits and presses button 12, the confirm key. The buttons asserted below run 1-9,
     * backspace, 0, confirm, close.
     */
    private fun confirm(name: String, password: String) {
        s.enter(name, password)
        s.press(name, 12)
    }

    @Test
    fun `a wrong password is refused and the right one opens the chest`() {
        s.rightClickBlock("p2", 0, 64, 0)
        s.awaitDialog("p2", ask, " ")
        assertEquals(listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "⇦", "0", "확인", "닫기"), s.dialogButtons("p2"))
        // Nothing opens while the prompt is up. The click is held back until a password is
        // confirmed.
        assertNull(s.openInventory("p2"))

        // A wrong try shows the failure dialog. Its single button 1 returns to the prompt with the
        // typed 9 still shown, and button 10 erases it back to the blank body.
        confirm("p2", "9")
        s.awaitDialog("p2", "비밀번호가 올바르지 않습니다.")
        s.press("p2", 1)
        s.awaitDialog("p2", ask, "9")
        s.press("p2", 10)
        s.awaitDialog("p2", ask, " ")
        confirm("p2", "1234")
        // The right password opens the chest's own inventory and leaves no dialog open.
        s.await("chest open") { s.openInventory("p2") == chest(0).inventory }
        assertNull(s.currentDialog("p2"))

        // Raw slot 27 is the first player slot under the 27-slot chest, where the books land. The
        // click moves them into chest slot 0, and they stay there after closing.
        s.give("p2", Material.BOOK, 2)
        s.click("p2", 27)
        s.close("p2")
        assertEquals(Material.BOOK, chest(0).inventory.contents[0]!!.type)
    }

    @Test
    fun `the lock, a sneaking open and the other half of a double chest all ask, and close closes`() {
        // 0,65,0 is the block above the chest, where the lock's item frame hangs. Clicking it asks
        // too, and button 13 closes the dialog.
        s.rightClickBlock("p2", 0, 65, 0)
        s.awaitDialog("p2", ask, " ")
        s.press("p2", 13)
        s.await("closed") { s.currentDialog("p2") == null }

        s.sneak("p2", true)
        s.rightClickBlock("p2", 0, 64, 0)
        s.awaitDialog("p2", ask, " ")
        assertNull(s.openInventory("p2"))
        s.press("p2", 13)
        s.await("closed") { s.currentDialog("p2") == null }
        s.sneak("p2", false)

        // A plain chest placed at 1,64,0 joins the locked one into a double chest. The new half
        // still asks, and the right password opens the 54-slot combined inventory.
        s.give("p2", Material.CHEST, 1)
        s.place("p2", 1, 64, 0)
        s.rightClickBlock("p2", 1, 64, 0)
        s.awaitDialog("p2", ask, " ")
        assertNull(s.openInventory("p2"))
        confirm("p2", "1234")
        s.await("double chest open") { s.openInventory("p2")?.size == 54 }
    }

    @Test
    fun `three wrong tries in a row block even the right one`() {
        s.rightClickBlock("p2", 0, 64, 0)
        s.awaitDialog("p2", ask, " ")
        // Button 12 with nothing typed counts as a failed try, and three in a row put p2 on
        // cooldown.
        repeat(3) {
            s.press("p2", 12)
            s.awaitDialog("p2", "비밀번호가 올바르지 않습니다.")
            s.press("p2", 1)
            s.awaitDialog("p2", ask, " ")
        }
        // Now even 1234 is refused for p2, while p1 is still let in, so the cooldown is kept per
        // player.
        confirm("p2", "1234")
        s.awaitDialog("p2", "최근에 비밀번호를 자주 입력했습니다. 잠시 후 다시 시도해주세요.")
        assertNull(s.openInventory("p2"))

        s.rightClickBlock("p1", 0, 64, 0)
        s.awaitDialog("p1", ask, " ")
        confirm("p1", "1234")
        s.await("p1's chest open") { s.openInventory("p1") != null }
    }

    @Test
    fun `the cooldown ends 10 seconds after the last failure and starts counting again`() {
        // CooldownManager on its own: the third failure starts the cooldown, and a player with no
        // failures is not on it.
        val cooldowns = CooldownManager()
        val player = UUID.randomUUID()
        repeat(2) { cooldowns.logFail(player) }
        assertFalse(cooldowns.isCooldown(player))
        cooldowns.logFail(player)
        assertTrue(cooldowns.isCooldown(player))
        assertFalse(cooldowns.isCooldown(UUID.randomUUID()))

        // Sleeping just over 10 seconds ends the cooldown and resets the count, so two new
        // failures are not enough again.
        Thread.sleep(10_100)
        assertFalse(cooldowns.isCooldown(player))
        repeat(2) { cooldowns.logFail(player) }
        assertFalse(cooldowns.isCooldown(player))
    }

    @Test
    fun `an open is let through only within 500 ms of a verified password`() {
        val plugin = s.server().pluginManager.getPlugin("SecureChest")!!
        // The metadata key is the stored chest's id as a string, and its value is a time in
        // milliseconds. Setting it to now minus ageMillis fakes a password verified that long ago.
        val key = storedChests(dir).single().id.toString()
        val player = s.player("p2")
        // Runs on the scheduler and removes the metadata again, so one call does not leak into the
        // next. It returns the top inventory right after the open.
        fun openWithVerifyAge(ageMillis: Long) = s.server().scheduler.call {
            player.setMetadata(key, FixedMetadataValue(plugin, System.currentTimeMillis() - ageMillis))
            player.openInventory(chest(0).inventory)
            player.removeMetadata(key, plugin)
            player.topInventory
        }

        // 600 ms is outside the window, so the open is refused and the prompt appears instead. 100
        // ms is inside it, so the chest opens.
        assertNull(openWithVerifyAge(600))
        s.awaitDialog("p2", ask, " ")
        assertEquals(chest(0).inventory, openWithVerifyAge(100))
    }

    @Test
    fun `passwords and locks survive a restart`() {
        // Restarts on the same directory. A plain chest placed where the lock was recorded still
        // asks for 1234, so the lock and its password come back from storage.
        s.stop()
        s = StandIn.start(dir, "SecureChest")
        s.join("p2")
        s.give("p2", Material.CHEST, 1)
        s.place("p2", 0, 64, 0)
        s.rightClickBlock("p2", 0, 64, 0)
        s.awaitDialog("p2", ask, " ")
        confirm("p2", "1234")
        s.await("chest open") { s.openInventory("p2") == chest(0).inventory }
    }
}

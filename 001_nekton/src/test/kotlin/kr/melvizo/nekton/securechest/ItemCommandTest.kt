/*
 * Sends /securechest item through the server as a player and as the console, and checks the item,
 * the messages and the completion. It then runs a DCommand built in the test against the plugin's
 * command, to see how a throwing executable is reported to non-op and op senders.
 */
package kr.melvizo.nekton.securechest

import java.io.File
import kr.melvizo.nekton.module.command.dsl.DCommand
import kr.melvizo.nekton.module.command.dsl.receive
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.NamespacedKey
import org.bukkit.craftbukkit.StandIn
import org.bukkit.persistence.PersistentDataType
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** Issue 5: /securechest item and the command framework it runs on. */
class ItemCommandTest {
    @TempDir
    lateinit var dir: File
    private lateinit var s: StandIn
    /**
     * The line shown for a bare or unknown subcommand.
     */
    private val hint = "${ChatColor.AQUA}/securechest item${ChatColor.WHITE}: 잠금 기능이 포함된 상자 아이템을 지급받습니다."

    @BeforeEach
    fun start() {
        s = StandIn.start(dir, "SecureChest")
        s.join("p1")
    }

    @AfterEach
    fun stop() = s.stop()

    @Test
    fun `a player gets one secure chest item`() {
        s.command("p1", "/securechest item")

        // Slot 0 of the freshly joined player must hold the given item.
        val item = s.player("p1").inventory.getItem(0)!!
        assertEquals(Material.CHEST, item.type)
        assertEquals(1, item.amount)
        val meta = item.itemMeta!!
        assertEquals("§b자물쇠가 달린 상자", meta.displayName)
        assertEquals(listOf("§f비밀번호를 통해 잠글 수 있는 상자입니다."), meta.lore)
        // The item is marked in its persistent data under securechest:secure_chest, not only by
        // its name.
        assertEquals(true, meta.persistentDataContainer.get(NamespacedKey("securechest", "secure_chest"), PersistentDataType.BOOLEAN))
        assertEquals(listOf("잠금 가능한 상자가 지급되었습니다."), s.messages("p1"))
    }

    @Test
    fun `the console is refused, a bare or unknown word gets the hint, completion offers item`() {
        s.command("console", "/securechest item")
        assertEquals("Player only", s.messages("console").last())

        s.command("p1", "/securechest")
        s.command("p1", "/securechest nothing")
        assertEquals(listOf(hint, hint), s.messages("p1"))
        assertNull(s.player("p1").inventory.getItem(0))

        // Completion after the trailing space offers exactly one subcommand.
        assertEquals(listOf("item"), s.tabComplete("p1", "/securechest "))
    }

    @Test
    fun `an executable that throws reaches the error handler`() {
        val command = s.server().getPluginCommand("securechest")
        val dispatcher = DCommand {
            executable("boom") {
                receive()
                // error throws IllegalStateException, which runs only after receive, in execution
                // mode.
                error("boom")
            }
        }
        val player = s.player("p1")

        dispatcher.onCommand(player, command, "securechest", arrayOf("boom"))
        // A non-op sees only the generic error line.
        assertEquals(listOf("${ChatColor.RED} 명령어 실행 중 오류가 발생하였습니다."), s.messages("p1"))

        s.op("p1", true)
        dispatcher.onCommand(player, command, "securechest", arrayOf("boom"))
        // Once opped, the same failure ends with a pointer to the console.
        assertTrue(s.messages("p1").last().endsWith("자세한 사항은 콘솔을 확인해주세요."))
    }
}

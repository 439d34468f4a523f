/*
 * Drives the /창고관리 admin command on the containers plug-in. The ticket test runs two servers on
 * one directory to show that the chosen ticket survives a restart. Other tests cover granting
 * containers to known players up to nine, opening another player's containers in a shared session,
 * the monitor report, reloading UI_CONFIG.yml, and the hints and tab completion given for bad
 * input.
 */
package kr.melvizo.nekton.simplecontainer

import java.io.File
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.craftbukkit.StandIn
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** Issue 10: /창고관리 확장권, 지급, 열기, 모니터 and reload. */
class AdminCommandTest {
    @TempDir
    lateinit var dir: File

    private fun server(job: StandIn.() -> Unit) = withContainers(dir, job)

    /**
     * The saved ticket. While it is absent, the ticket has not been changed.
     */
    private val ticketFile get() = File(dir, "plugins/SimpleContainers/data/ticket_item.bin")

    /** Right-clicks with the held item; true when it was taken as a ticket. */
    private fun StandIn.ticketTaken(name: String): Boolean {
        // Taken means the hand is empty or holds fewer than before the right-click. Three ticks
        // are waited so the plug-in can act first.
        val before = player(name).inventory.itemInMainHand.amount
        rightClickAir(name)
        waitTicks(3)
        return player(name).inventory.itemInMainHand.let { it.type == Material.AIR || it.amount < before }
    }

    @Test
    fun `확장권 saves an item from the admin's inventory as the ticket, also after a restart`() {
        server {
            join("p1")
            give("p1", Material.TRIPWIRE_HOOK, 3)
            command("p1", "/창고관리 확장권")
            assertEquals("창고 확장권 아이템 변경", openTitle("p1"))
            val shown = openInventory("p1")!!.contents[11]!!
            assertEquals("창고 확장권", ChatColor.stripColor(shown.itemMeta!!.displayName))

            click("p1", 11) // a copy of the ticket shown, to the admin's slot 1
            click("p1", 27) // the hooks in the admin's own slot 0
            click("p1", 28) // the ticket copy
            click("p1", 27)
            // The preview in slot 11 now shows one hook.
            assertEquals(Material.TRIPWIRE_HOOK to 1, openInventory("p1")!!.contents[11]!!.let { it.type to it.amount })
            // Choosing items takes nothing from the admin and hands nothing out.
            assertEquals(listOf(Material.TRIPWIRE_HOOK to 3, Material.BOOK to 1),
                player("p1").inventory.contents.filterNotNull().map { it.type to it.amount })
            // Nothing is written while choosing. Slot 17 saves, closes the menu and writes the
            // file.
            assertFalse(ticketFile.exists())
            click("p1", 17)
            assertNull(openInventory("p1"))
            assertEquals("창고 확장권 아이템 설정이 저장되었습니다.", plainMessages("p1").last())
            assertTrue(ticketFile.isFile)

            // Saving switches the ticket at once: the hooks are now taken, and the book held next
            // is not.
            assertTrue(ticketTaken("p1"))
            hold("p1", player("p1").inventory.first(Material.BOOK)) // the old ticket
            assertFalse(ticketTaken("p1"))
        }
        server {
            join("p1")
            give("p1", Material.TRIPWIRE_HOOK, 1)
            // After the restart the hooks are still the ticket. The container unlocked in each run
            // gives two unlocked containers, shown as chests in slots 0 and 1.
            assertTrue(ticketTaken("p1"))
            command("p1", "/창고")
            assertEquals(Material.CHEST to Material.CHEST, openInventory("p1")!!.contents.let { it[0]!!.type to it[1]!!.type })
        }
    }

    @Test
    fun `the ticket menu's cancel slot closes without saving and other slots do nothing`() = server {
        join("p1")
        command("console", "/창고관리 확장권")
        // The subcommand is for players only, so the console is refused.
        assertEquals("플레이어 전용 명령어입니다.", messages("console").last())

        give("p1", Material.TRIPWIRE_HOOK, 1)
        command("p1", "/창고관리 확장권")
        // Slots 0 and 15 and a click in the player's own inventory are all cancelled and move
        // nothing. Slot 16 cancels and closes without writing the file.
        assertTrue(click("p1", 0)!!.isCancelled)
        assertTrue(click("p1", 15)!!.isCancelled)
        assertTrue(click("p1", 27)!!.isCancelled)
        assertEquals(Material.TRIPWIRE_HOOK, player("p1").inventory.getItem(0)!!.type)
        click("p1", 16)
        assertNull(openInventory("p1"))
        assertEquals("창고 확장권 아이템 변경이 취소되었습니다.", plainMessages("p1").last())
        assertFalse(ticketFile.exists())
        assertFalse(ticketTaken("p1"))
    }

    @Test
    fun `지급 gives a known player one more container up to nine`() = server {
        join("p2")
        // Joining and quitting makes p2 a known but offline player, while an unknown name is not
        // found.
        quit("p2")
        commandAndWait("console", "/창고관리 지급 nobody")
        assertEquals("해당 플레이어를 찾을 수 없습니다.", plainMessages("console").last())
        repeat(9) {
            // Names match regardless of case: P2 is granted and the reply names p2. Nine grants
            // fill all nine containers, and the tenth is refused.
            commandAndWait("console", "/창고관리 지급 P2")
            assertEquals("플레이어 p2에게 창고를 지급하였습니다.", plainMessages("console").last())
        }
        commandAndWait("console", "/창고관리 지급 p2")
        assertEquals("해당 플레이어는 더 이상의 창고를 소유할 수 없습니다.", plainMessages("console").last())

        join("p2")
        command("p2", "/창고")
        assertTrue(openInventory("p2")!!.contents.all { it!!.type == Material.CHEST })
    }

    @Test
    fun `열기 lists the target's containers with their counts and opens one shared with its owner`() = server {
        join("p2")
        join("admin")
        repeat(2) { commandAndWait("console", "/창고관리 지급 p2") }
        give("p2", Material.TRIPWIRE_HOOK, 6)
        command("p2", "/창고")
        // p2 opens its second container, and raw slot 54, the first player slot under the 54
        // container slots, moves the six hooks in.
        click("p2", 1)
        click("p2", 54)
        close("p2")

        // 열기 is for players only, like 확장권, and an unknown target is not found.
        command("console", "/창고관리 열기 p2")
        assertEquals("플레이어 전용 명령어입니다.", messages("console").last())
        commandAndWait("admin", "/창고관리 열기 nobody")
        assertEquals("해당 플레이어를 찾을 수 없습니다.", plainMessages("admin").last())
        command("admin", "/창고관리 열기 p2")
        waitUntil("the manage menu opens") { openInventory("admin") != null }
        assertEquals("창고 관리자: p2의 창고", openTitle("admin"))
        val menu = openInventory("admin")!!.contents
        // The manage menu lists only p2's two containers, each lore giving its item count.
        assertEquals(listOf("0개 아이템", "6개 아이템"), menu.take(2).map { lore(it) })
        assertTrue(menu.drop(2).all { it == null })

        // A click on an empty slot is cancelled. Clicking container 2 opens it with the six hooks,
        // and when p2 opens it too, both see the same inventory object.
        assertTrue(click("admin", 2)!!.isCancelled)
        click("admin", 1)
        assertEquals(6, openInventory("admin")!!.contents[0]!!.amount)
        command("p2", "/창고")
        click("p2", 1)
        assertSame(openInventory("admin"), openInventory("p2"))
    }

    @Test
    fun `모니터 prints the cache statistics`() = server {
        join("p1")
        command("console", "/창고관리 모니터")
        val report = plainMessages("console").last()
        listOf("Simple Containers Performance Monitor", "유저 데이터", "창고 데이터", "총 요청", "cache hit rate", "write-back")
            .forEach { assertTrue(it in report, "$it in $report") }
    }

    @Test
    fun `reload reads an edited UI_CONFIG yml into the next menu`() = server {
        join("p1")
        val config = File(dir, "plugins/SimpleContainers/UI_CONFIG.yml")
        // The title is edited on disk, but the menu keeps the old title until reload reads the
        // file again.
        config.writeText(config.readText().replace("title: '&l창고'", "title: '&l새 창고'"))
        command("p1", "/창고")
        assertEquals("창고", openTitle("p1"))

        command("console", "/창고관리 reload")
        assertEquals(listOf("리로드 시작...", "리로드 완료"), plainMessages("console").takeLast(2))
        command("p1", "/창고")
        assertEquals("새 창고", openTitle("p1"))
    }

    @Test
    fun `a missing argument or an unknown subcommand answers with hints, and tab completion offers the subcommands`() = server {
        join("p1")
        command("p1", "/창고관리")
        val hints = plainMessages("p1").last().lines()
        // Without a subcommand the reply is five hint lines. An unknown subcommand gives the same
        // lines, and 열기 without a name gives only its own usage line.
        assertEquals(5, hints.size)
        assertTrue(hints.any { it.startsWith("/창고관리 지급 <닉네임>") }, hints.toString())
        command("p1", "/창고관리 없는명령")
        assertEquals(hints, plainMessages("p1").last().lines())
        command("p1", "/창고관리 열기")
        assertEquals("/창고관리 열기 <닉네임>: 플레이어의 창고를 엽니다.", plainMessages("p1").last())

        // Tab completion after the command offers exactly the five subcommands.
        assertEquals(setOf("확장권", "지급", "열기", "모니터", "reload"), tabComplete("p1", "/창고관리 ").toSet())
    }
}

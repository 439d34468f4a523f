/*
 * Covers a player's nine containers: the /창고 menu of chest and locked ender-chest icons, unlocking
 * by expansion ticket or admin grant, and putting items into a 54-slot container. It also covers a
 * container shared by two viewers and write-back to data.db across restarts. Each test runs inside
 * withContainers, where grant, useTicket and menuSlot wrap the usual steps and rows reads data.db
 * directly to see what was written.
 */
package kr.melvizo.nekton.simplecontainer

import java.io.File
import java.sql.DriverManager
import org.bukkit.Material
import org.bukkit.craftbukkit.StandIn
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** Issue 9: a player's containers, the /창고 menu, expansion tickets and their storage. */
class ContainersTest {
    @TempDir
    lateinit var dir: File

    private fun server(job: StandIn.() -> Unit) = withContainers(dir, job)

    /**
     * Grants go through the console one at a time, each command waited for.
     */
    private fun StandIn.grant(name: String, times: Int) = repeat(times) { commandAndWait("console", "/창고관리 지급 $name") }

    private fun StandIn.useTicket(name: String) {
        val before = player(name).inventory.itemInMainHand.amount
        rightClickAir(name)
        // Waits until the held stack is gone or smaller than before, the sign that the ticket was
        // consumed.
        waitUntil("the ticket is used") { player(name).inventory.itemInMainHand.let { it.type == Material.AIR || it.amount < before } }
    }

    /**
     * Opens the menu, reads one icon and closes again. The result is the material and the trimmed
     * lore, such as CHEST 10개의 아이템을 보관중입니다.
     */
    private fun StandIn.menuSlot(name: String, slot: Int): String {
        command(name, "/창고")
        val item = openInventory(name)!!.contents[slot]
        close(name)
        return "${item!!.type} ${lore(item).trim()}"
    }

    @Test
    fun `a ticket unlocks a container that keeps what is stored in it`() = server {
        join("p1")
        command("console", "/창고")
        assertEquals("플레이어 전용 명령어", messages("console").last())

        // One ticket unlocks the first container. The 9-slot menu then shows a chest in slot 0 and
        // locked ender chests in slots 1 to 8.
        takeTickets("p1", 1)
        useTicket("p1")
        command("p1", "/창고")
        val menu = openInventory("p1")!!
        assertEquals(9, menu.size)
        assertEquals("창고", openTitle("p1"))
        assertEquals(Material.CHEST, menu.contents[0]!!.type)
        (1..8).forEach { assertEquals(Material.ENDER_CHEST, menu.contents[it]!!.type) }

        click("p1", 0)
        assertEquals(54, openInventory("p1")!!.size)
        give("p1", Material.TRIPWIRE_HOOK, 10)
        // Raw slot 54 is the first player slot under the 54-slot container, so the ten hooks move
        // in. The menu lore and a reopen both show 10.
        click("p1", 54)
        close("p1")

        assertEquals("CHEST 10개의 아이템을 보관중입니다.", menuSlot("p1", 0))
        command("p1", "/창고")
        click("p1", 0)
        assertEquals(10, openInventory("p1")!!.contents[0]!!.amount)
    }

    @Test
    fun `only the configured ticket is used, one at a time, and the ninth container is the last`() = server {
        join("p1")
        takeTickets("p1", 3)
        give("p1", Material.BOOK, 1) // a plain book in slot 1, not the ticket
        hold("p1", 1)
        // The right-click takes nothing, and with no container owned yet, slot 0 shows the locked
        // lore.
        rightClickAir("p1")
        waitTicks(5)
        assertEquals(Material.BOOK, player("p1").inventory.getItem(1)!!.type)
        assertEquals("ENDER_CHEST 이 창고는 잠겼습니다.\n창고 확장권을 통해 잠금을 해제할 수 있습니다.", menuSlot("p1", 0))

        // After seven grants, each ticket unlocks one more container. The first use leaves 2 of
        // the 3 tickets and fills slot 7, and the second fills slot 8.
        grant("p1", 7)
        hold("p1", 0)
        useTicket("p1")
        assertEquals(2, player("p1").inventory.getItem(0)!!.amount)
        assertEquals("CHEST 0개의 아이템을 보관중입니다.", menuSlot("p1", 7))

        useTicket("p1")
        assertEquals("CHEST 0개의 아이템을 보관중입니다.", menuSlot("p1", 8))
        // With all nine owned, the last ticket is refused and kept. The extra ticks make sure it
        // is not taken late.
        rightClickAir("p1")
        waitUntil("the player is refused") { "더 이상의 창고를 소유할 수 없습니다." in plainMessages("p1") }
        waitTicks(2)
        val kept = player("p1").inventory.getItem(0)!!
        assertEquals(Material.BOOK to 1, kept.type to kept.amount)
    }

    @Test
    fun `the menu counts items, locked slots do nothing and menu clicks move nothing`() = server {
        join("p1")
        grant("p1", 2)
        give("p1", Material.TRIPWIRE_HOOK, 74) // 64 and 10
        command("p1", "/창고")
        // Container 2 is opened and raw slots 54 and 55, the two hook stacks, are moved in. Its
        // lore counts 74, while container 1 shows 0.
        click("p1", 1)
        click("p1", 54)
        click("p1", 55)
        close("p1")
        assertEquals("CHEST 0개의 아이템을 보관중입니다.", menuSlot("p1", 0))
        assertEquals("CHEST 74개의 아이템을 보관중입니다.", menuSlot("p1", 1))

        give("p1", Material.TRIPWIRE_HOOK, 1)
        command("p1", "/창고")
        val menu = openInventory("p1")
        // Locked slot 2 and player slot 9 are cancelled and leave the menu and the hook as they
        // were. A drag and the opening click on slot 0 are cancelled too, and no chest icon
        // reaches the player's inventory.
        assertTrue(click("p1", 2)!!.isCancelled)
        assertSame(menu, openInventory("p1"))
        assertTrue(click("p1", 9)!!.isCancelled)
        assertEquals(1, player("p1").inventory.getItem(0)!!.amount)
        assertTrue(drag("p1", 0, 1)!!.isCancelled)
        assertTrue(click("p1", 0)!!.isCancelled)
        assertEquals(54, openInventory("p1")!!.size)
        assertEquals(-1, player("p1").inventory.first(Material.CHEST))
    }

    @Test
    fun `two viewers share one session until the last one closes`() = server {
        join("p1")
        join("admin")
        grant("p1", 1)
        command("p1", "/창고")
        click("p1", 0)
        command("admin", "/창고관리 열기 p1")
        waitUntil("the manage menu opens") { openInventory("admin")?.size == 9 }
        click("admin", 0)
        // When the admin opens p1's container, the admin joins p1's session, so both see the same
        // inventory.
        assertSame(openInventory("p1"), openInventory("admin"))

        give("admin", Material.TRIPWIRE_HOOK, 3)
        click("admin", 54)
        // p1 closing part-way does not end the session. 3 plus 4 hooks land together as 7, saved
        // when the admin, the last viewer, closes.
        close("p1")
        give("admin", Material.TRIPWIRE_HOOK, 4)
        click("admin", 54)
        close("admin")

        assertEquals("CHEST 7개의 아이템을 보관중입니다.", menuSlot("p1", 0))
        command("p1", "/창고")
        click("p1", 0)
        assertEquals(7, openInventory("p1")!!.contents[0]!!.amount)
    }

    @Test
    fun `containers are written back to data db while running and load after a restart`() {
        server {
            join("p1")
            grant("p1", 6)
            give("p1", Material.TRIPWIRE_HOOK, 5)
            command("p1", "/창고")
            click("p1", 0)
            click("p1", 54)
            close("p1")
            // Rows appear in data.db while the server is still running: one per granted container,
            // with the opened one holding 5 items.
            waitUntil("the caches are written back", 1400) {
                rows("select count(*) from container") == 6 && rows("select count(*) from container where item_amount = 5") == 1
            }
        }
        server {
            join("p1")
            // On the next run the monitor is polled until its first prefetch count is 1 and the
            // second is above 0. The menu then shows the six containers read from disk and slot 6
            // still locked.
            waitUntil("p1 is prefetched") {
                command("console", "/창고관리 모니터")
                val counts = Regex("prefetch: (\\d+)").findAll(plainMessages("console").last()).map { it.groupValues[1].toInt() }.toList()
                counts[0] == 1 && counts[1] > 0
            }
            assertEquals("CHEST 5개의 아이템을 보관중입니다.", menuSlot("p1", 0))
            assertEquals("CHEST 0개의 아이템을 보관중입니다.", menuSlot("p1", 5))
            assertEquals(Material.ENDER_CHEST, Material.valueOf(menuSlot("p1", 6).substringBefore(' ')))
        }
    }

    @Test
    fun `a container still open at the stop is saved`() {
        server {
            join("p1")
            grant("p1", 1)
            give("p1", Material.TRIPWIRE_HOOK, 3)
            command("p1", "/창고")
            // The block ends with the container still open, and the next run finds the three hooks
            // saved.
            click("p1", 0)
            click("p1", 54)
        }
        server {
            join("p1")
            command("p1", "/창고")
            click("p1", 0)
            assertEquals(3, openInventory("p1")!!.contents[0]!!.amount)
        }
    }

    /**
     * Returns the first column of the first result row, used here for counts.
     */
    private fun rows(sql: String): Int =
        DriverManager.getConnection("jdbc:sqlite:" + File(dir, "plugins/SimpleContainers/data/data.db").path).use { c ->
            c.createStatement().use { st -> st.executeQuery(sql).use { it.next(); it.getInt(1) } }
        }
}

package kr.melvizo.nekton.securechest

import java.io.File
import java.nio.ByteBuffer
import java.sql.DriverManager
import java.util.UUID
import org.bukkit.craftbukkit.DialogView
import org.bukkit.craftbukkit.StandIn

/** Polls tick by tick until the condition holds (dialogs are built on another thread). */
fun StandIn.await(what: String, timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        waitTicks(1)
    }
}

/** The body lines of the player's dialog as plain text, null when none is open. */
fun StandIn.dialogBody(name: String): List<String>? = currentDialog(name)?.getAsJsonArray("body")
    ?.map { DialogView.plain(it.asJsonObject.get("contents")) }

fun StandIn.dialogButtons(name: String): List<String> =
    currentDialog(name)?.let { DialogView.buttons(it).map { b -> DialogView.plain(b.get("label")) } }.orEmpty()

fun StandIn.awaitDialog(name: String, vararg body: String) =
    await("dialog ${body.toList()}, had ${dialogBody(name)}") { dialogBody(name) == body.toList() }

/** Presses the numpad's digit buttons one by one (1-9 are buttons 1-9, 0 is 11), waiting for each to show. */
fun StandIn.enter(name: String, digits: String) {
    for (digit in digits) {
        val before = dialogBody(name)!!
        val shown = before[1].trim()
        press(name, if (digit == '0') 11 else digit - '0')
        awaitDialog(name, before[0], (if (shown.isEmpty()) "" else "$shown ") + digit)
    }
}

/** /securechest item, place it, set the password on the numpad and wait until the dialog closes. */
fun StandIn.lock(name: String, x: Int, y: Int, z: Int, password: String) {
    command(name, "/securechest item")
    place(name, x, y, z)
    awaitDialog(name, "비밀번호를 설정해주세요", " ")
    enter(name, password)
    press(name, 12)
    await("numpad closed") { currentDialog(name) == null }
}

data class Row(val id: UUID, val location: String, val owner: UUID, val password: String)

/** The rows of chests.db in the plug-in's data folder under the server directory. */
fun storedChests(serverDir: File): List<Row> =
    DriverManager.getConnection("jdbc:sqlite:${File(serverDir, "plugins/SecureChest/chests.db")}").use { c ->
        val rs = c.createStatement().executeQuery("SELECT id, location, owner, password FROM SecureChest")
        fun uuid(i: Int) = ByteBuffer.wrap(rs.getBytes(i)).let { UUID(it.long, it.long) }
        buildList { while (rs.next()) add(Row(uuid(1), rs.getString(2), uuid(3), rs.getString(4))) }
    }

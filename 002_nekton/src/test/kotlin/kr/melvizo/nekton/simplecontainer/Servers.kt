package kr.melvizo.nekton.simplecontainer

import java.io.File
import org.bukkit.ChatColor
import org.bukkit.craftbukkit.CraftInventory
import org.bukkit.craftbukkit.StandIn
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.fail
import org.koin.core.context.stopKoin

/**
 * A server with SimpleContainers. Each start stands for a new server JVM, so the global Koin
 * context a stopped plug-in leaves behind (see ContainerPlugin.onDisable) is ended first.
 */
fun startContainers(dir: File): StandIn {
    stopKoin()
    return StandIn.start(dir, "SimpleContainers")
}

fun StandIn.shutdown() {
    stop()
    stopKoin()
}

/** Runs the job on a server started in dir, stopping it afterwards whatever happens. */
fun withContainers(dir: File, job: StandIn.() -> Unit) {
    val s = startContainers(dir)
    try {
        s.job()
    } finally {
        s.shutdown()
    }
}

/** Waits tick by tick until the condition holds (async work lands later). */
fun StandIn.waitUntil(what: String, timeoutTicks: Long = 600, condition: () -> Boolean) {
    var waited = 0L
    while (!condition()) {
        if (waited++ >= timeoutTicks) fail<Unit>("Timed out waiting until $what")
        waitTicks(1)
    }
}

fun StandIn.plainMessages(name: String) = messages(name).map { ChatColor.stripColor(it) }

/** Runs the command and waits until the sender has received [replies] more messages. */
fun StandIn.commandAndWait(name: String, line: String, replies: Int = 1) {
    val before = messages(name).size
    command(name, line)
    waitUntil("$line is answered") { messages(name).size >= before + replies }
}

fun StandIn.openTitle(name: String) = (openInventory(name) as? CraftInventory)?.title?.let { ChatColor.stripColor(it) }

fun lore(item: ItemStack?) = item?.itemMeta?.lore.orEmpty().joinToString("\n") { ChatColor.stripColor(it) }

/** Tickets as admins hand them out: each click on the ticket slot of the setting menu gives one. */
fun StandIn.takeTickets(name: String, count: Int) {
    command(name, "/창고관리 확장권")
    repeat(count) { click(name, 11) }
    close(name)
}

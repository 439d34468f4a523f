package kr.melvizo.nekton.module.core.bukkit.scheduler

import java.util.concurrent.CompletableFuture
import org.bukkit.plugin.Plugin

/**
 * Runs tasks for one plugin on the server scheduler: sync on the server thread, async off it,
 * each after delayTicks.
 */
class TaskScheduler private constructor(private val plugin: Plugin) {
    fun sync(delayTicks: Long = 0, task: () -> Unit) {
        plugin.server.scheduler.runTaskLater(plugin, Runnable(task), delayTicks)
    }

    fun async(delayTicks: Long = 0, task: () -> Unit) {
        plugin.server.scheduler.runTaskLaterAsynchronously(plugin, Runnable(task), delayTicks)
    }

    companion object {
        fun scheduler(plugin: Plugin): TaskScheduler = TaskScheduler(plugin)
    }
}

/**
 * When the future completes normally, action gets its value on the server thread.
 */
fun <T> CompletableFuture<T>.thenBukkitThread(plugin: Plugin, action: (T) -> Unit) {
    thenAccept { value -> TaskScheduler.scheduler(plugin).sync { action(value) } }
}

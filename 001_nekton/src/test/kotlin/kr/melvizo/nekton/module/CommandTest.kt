/*
 * Checks that a permission set on a path node stops senders without it from running the
 * executables under it. The same player sends the same command twice, once before and once after
 * being opped, and a counter records which runs got through.
 */
package kr.melvizo.nekton.module

import kr.melvizo.nekton.module.command.dsl.DCommand
import kr.melvizo.nekton.module.command.dsl.PermissionChecker
import kr.melvizo.nekton.module.command.dsl.receive
import org.bukkit.command.PluginCommand
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CommandTest : PluginTest() {
    @Test
    fun `a node's permission keeps senders without it from running its commands`() {
        var runs = 0
        val executor = DCommand {
            path("admin") {
                permission(PermissionChecker.OP)
                executable("run") {
                    // Code after receive() runs only in execution mode, so runs counts real
                    // executions and not tree building.
                    receive()
                    runs++
                }
            }
        }
        val player = s.join("p1")
        val command = PluginCommand("t", plugin)
        executor.onCommand(player, command, "t", arrayOf("admin", "run"))
        assertEquals(0, runs)
        s.op("p1", true)
        executor.onCommand(player, command, "t", arrayOf("admin", "run"))
        assertEquals(1, runs)
    }
}

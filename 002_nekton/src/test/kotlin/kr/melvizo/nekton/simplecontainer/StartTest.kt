/*
 * Starts a SimpleContainers server in a temporary folder, checks that the plug-in came up with
 * executors for both commands and with its files on disk, then stops the server and checks that
 * the plug-in is disabled.
 */
package kr.melvizo.nekton.simplecontainer

import java.io.File
import org.bukkit.craftbukkit.StandIn
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class StartTest {
    @TempDir
    lateinit var dir: File

    @Test
    fun `enables through plugin yml, registers its commands and files, and disables cleanly`() {
        val standIn = StandIn.start(dir, "SimpleContainers")
        val plugin = standIn.server().pluginManager.getPlugin("SimpleContainers")!!
        assertTrue(plugin.isEnabled)
        assertNotNull(standIn.server().getPluginCommand("창고").executor)
        assertNotNull(standIn.server().getPluginCommand("창고관리").executor)
        // Both files lie under the temporary folder, so each run begins with neither one present.
        assertTrue(File(dir, "plugins/SimpleContainers/UI_CONFIG.yml").isFile)
        assertTrue(File(dir, "plugins/SimpleContainers/data/data.db").isFile)

        standIn.stop()
        assertFalse(plugin.isEnabled)
    }
}

/*
 * Starts the SecureChest plug-in from plugin.yml and checks that enabling leaves the plug-in
 * enabled, gives securechest an executor and creates chests.db in its data folder, then that
 * stopping disables it.
 */
package kr.melvizo.nekton.securechest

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
    fun `enables through plugin yml, registers its command and database, and disables cleanly`() {
        val standIn = StandIn.start(dir, "SecureChest")
        val plugin = standIn.server().pluginManager.getPlugin("SecureChest")!!
        assertTrue(plugin.isEnabled)
        assertNotNull(standIn.server().getPluginCommand("securechest").executor)
        assertTrue(File(dir, "plugins/SecureChest/chests.db").isFile)

        standIn.stop()
        assertFalse(plugin.isEnabled)
    }
}

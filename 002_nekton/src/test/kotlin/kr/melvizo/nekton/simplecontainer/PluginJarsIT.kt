package kr.melvizo.nekton.simplecontainer

import java.io.File
import java.util.zip.ZipFile
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** Each plug-in jar, started alone beside what a Paper/Spigot server provides, loads and does a job. */
class PluginJarsIT {
    @TempDir
    lateinit var dir: File

    /** The server's API (here the stand-in) and the libraries a server ships. */
    private val serverJars = Regex("^(stubs|gson|error_prone_annotations|snakeyaml|sqlite-jdbc|guava|failureaccess|slf4j-api|adventure-[a-z]+|examination-[a-z]+)-[0-9]")

    /** Plays the actions on the stand-in server's console with the jar as the only plug-in; what it printed. */
    private fun play(jar: String, vararg actions: String): String {
        val server = System.getProperty("java.class.path").split(File.pathSeparator).filter { serverJars.containsMatchIn(File(it).name) }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val console = ProcessBuilder(java, "-cp", (server + jar).joinToString(File.pathSeparator), "org.bukkit.craftbukkit.Console")
            .directory(dir).redirectErrorStream(true).start()
        console.outputStream.bufferedWriter().use { it.write(actions.joinToString("\n", postfix = "\nwait 20\nstop\n")) }
        return console.inputStream.bufferedReader().readText().also { console.waitFor() }
    }

    @Test
    fun `the SimpleContainers jar carries the library but no SecureChest and hands out a container`() {
        val jar = System.getProperty("simplecontainers.jar")
        assertTrue(ZipFile(jar).use { zip -> zip.entries().asSequence().none { it.name.startsWith("kr/melvizo/nekton/securechest/") } })
        val out = play(jar, "p1 join", "console /창고관리 지급 p1", "wait 20", "p1 /창고")
        assertFalse(out.contains("SecureChest"), out)
        assertTrue(out.contains("slot 0: CHEST x1 \"1번 창고\""), out)
    }

    @Test
    fun `the SecureChest jar gives a chest that asks for a password once placed`() {
        val out = play(System.getProperty("securechest.jar"), "p1 join", "p1 /securechest item", "p1 place 0 64 0")
        assertTrue(out.contains("비밀번호를 설정해주세요"), out)
    }
}

package kr.melvizo.nekton.module.common.util.version

import kr.melvizo.nekton.module.environment.BukkitEnvironment
import kr.melvizo.nekton.module.environment.EnvironmentMatcher
import org.bukkit.plugin.Plugin

/**
 * Logs the label with the running server version, and warns when the library does not support it.
 */
class VersionChecker {
    private val supported = EnvironmentMatcher.version("1.21.6", "1.21.11")

    fun check(plugin: Plugin, label: String) {
        val environment = runCatching { BukkitEnvironment.detect() }.getOrNull()
        if (environment != null && supported.match(environment)) {
            plugin.logger.info("$label on server ${environment.version.major}.${environment.version.minor}.${environment.version.patch}")
        } else {
            plugin.logger.warning("$label supports servers 1.21.6 to 1.21.11 only; this server is ${runCatching { plugin.server.version }.getOrNull()}")
        }
    }
}

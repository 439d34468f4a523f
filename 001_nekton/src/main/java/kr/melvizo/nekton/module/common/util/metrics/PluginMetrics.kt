package kr.melvizo.nekton.module.common.util.metrics

import org.bstats.bukkit.Metrics
import org.bukkit.plugin.java.JavaPlugin

/**
 * Starts bStats for the plugin under its bStats service id. A failure is logged and never stops
 * the plugin.
 */
class PluginMetrics(plugin: JavaPlugin, serviceId: Int) {
    private val metrics = runCatching { Metrics(plugin, serviceId) }
        .onFailure { plugin.logger.warning("Metrics are off: ${it.message}") }
        .getOrNull()
}

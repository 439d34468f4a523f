/*
 * Runs SecureChest inside the isolated wrapper. Enabling checks the version, creates the Service
 * and starts metrics. Disabling closes the Service.
 */
package kr.melvizo.nekton.securechest

import kr.melvizo.nekton.module.common.util.metrics.PluginMetrics
import kr.melvizo.nekton.module.common.util.version.VersionChecker
import kr.melvizo.nekton.securechest.service.Service

import org.bukkit.plugin.java.JavaPlugin

class SecureChestPlugin(plugin: JavaPlugin) : IsolatedPlugin(plugin) {
    private var service: Service? = null

    override fun onEnable() {
        VersionChecker().check(plugin, "SecureChest-${plugin.description.version}")

        service = Service(plugin)

        PluginMetrics(plugin, 26690)

        logger.info("Plugin is Enabled!")
    }

    override fun onDisable() {
        // If onEnable threw before the Service was built, service is still null and close is
        // skipped.
        service?.close()
    }
}

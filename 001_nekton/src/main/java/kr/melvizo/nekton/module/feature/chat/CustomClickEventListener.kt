/*
 * Registers a callback for player custom click events on a plugin. The Provider companion forwards
 * to an implementation chosen once from the server environment.
 */
package kr.melvizo.nekton.module.feature.chat

import kr.melvizo.nekton.module.environment.EnvironmentMatcher
import kr.melvizo.nekton.module.environment.ServerPlatform
import kr.melvizo.nekton.module.feature.ProxiedFeature
import kr.melvizo.nekton.module.feature.findProxiedFeature
import org.bukkit.plugin.java.JavaPlugin

interface CustomClickEventListener : ProxiedFeature {
    fun registerListener(plugin: JavaPlugin, listener: (PlayerCustomClickEvent) -> Unit)

    companion object Provider : CustomClickEventListener {
        // Paper servers get the first class; every other environment falls through to the
        // alwaysTrue fallback, so matching never fails here, though environment detection still
        // can.
        private val delegate =
            findProxiedFeature<CustomClickEventListener>(
                EnvironmentMatcher.of { it.platform == ServerPlatform.Paper } to
                    "kr.melvizo.nekton.module.nms.bukkit.v1_21_7p.feature.chat.PlayerCustomClickEventListenerFeatureImpl",
                EnvironmentMatcher.alwaysTrue to
                    "kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature.chat.PlayerCustomClickEventListenerFeatureImpl"
            )

        override fun registerListener(
            plugin: JavaPlugin,
            listener: (PlayerCustomClickEvent) -> Unit
        ) {
            delegate.registerListener(plugin, listener)
        }
    }
}

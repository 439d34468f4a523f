/*
 * Sends a raw text-component string to one or many players, with Provider forwarding both calls to
 * a version-specific implementation loaded on first use.
 */
package kr.melvizo.nekton.module.feature.chat.message

import kr.melvizo.nekton.module.environment.EnvironmentMatcher
import kr.melvizo.nekton.module.feature.Proxied
import kr.melvizo.nekton.module.feature.ProxiedFeature
import kr.melvizo.nekton.module.feature.findProxiedFeature
import org.bukkit.entity.Player

@Proxied
interface RawMessage : ProxiedFeature {

    /**
     * Default bulk send calls the single-player overload once per target; an empty iterable sends
     * nothing.
     */
    fun sendRawMessage(targets: Iterable<Player>, textComponent: String) {
        targets.forEach { sendRawMessage(it, textComponent) }
    }

    fun sendRawMessage(target: Player, textComponent: String)

    companion object Provider : RawMessage {
        private val delegate =
            findProxiedFeature<RawMessage>(
                EnvironmentMatcher.version("1.21.1", "1.21.11") to "kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature.chat.RawMessageFeatureImpl"
            )

        // Forwarding the bulk call lets an implementation's own bulk override run instead of this
        // loop.
        override fun sendRawMessage(targets: Iterable<Player>, textComponent: String) =
            delegate.sendRawMessage(targets, textComponent)

        override fun sendRawMessage(
            target: Player,
            textComponent: String
        ) = delegate.sendRawMessage(target, textComponent)
    }
}

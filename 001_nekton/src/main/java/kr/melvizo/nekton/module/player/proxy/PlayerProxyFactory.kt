/*
 * Callers can obtain a PlayerProxy without naming the implementing class. The companion object
 * implements the factory itself by delegating to whatever findProxiedFeature returns for a version
 * matcher paired with a fully qualified class name. Callers use create or the
 * Player.toNmsPlayerProxy shortcut.
 */
package kr.melvizo.nekton.module.player.proxy

import kr.melvizo.nekton.module.environment.EnvironmentMatcher
import kr.melvizo.nekton.module.feature.findProxiedFeature
import kr.melvizo.nekton.module.feature.Proxied
import kr.melvizo.nekton.module.feature.ProxiedFeature
import org.bukkit.entity.Player

@Proxied
interface PlayerProxyFactory: ProxiedFeature {
    /**
     * The delegate expression is evaluated once, when the companion object is initialized.
     */
    companion object: PlayerProxyFactory by findProxiedFeature(
        EnvironmentMatcher.version("1.21.6", "1.21.11") to
                "kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature.NmsPlayerProxyFactoryImpl"
    ) {
        /**
         * Calls the companion's delegated create with this player.
         */
        fun Player.toNmsPlayerProxy(): PlayerProxy = create(this)
    }

    fun create(player: Player): PlayerProxy
}

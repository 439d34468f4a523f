/*
 * Hands out PlayerProxy objects through a delegate that is chosen on the first call. The factory
 * field starts as Initializer, which replaces itself with a concrete factory and forwards that
 * first call. Every later call goes straight to the chosen factory.
 */
package kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature

import kr.melvizo.nekton.module.player.proxy.PlayerProxy
import kr.melvizo.nekton.module.player.proxy.PlayerProxyFactory
import org.bukkit.entity.Player

internal class NmsPlayerProxyFactoryImpl : PlayerProxyFactory {
    private var factory: PlayerProxyFactory = Initializer()

    override fun create(player: Player): PlayerProxy {
        return factory.create(player)
    }

    // Picks the concrete factory on first use, based on the handle class of the player.
    private inner class Initializer : PlayerProxyFactory {
        override fun create(player: Player): PlayerProxy {

            // Resolved from the first player's runtime class and reused by the chosen factory for
            // all later players.
            val getHandleMethod = player::class.java.methods.first {
                @Suppress("SpellCheckingInspection")
                it.name == "getHandle"
            }

            val handleClass = getHandleMethod.invoke(player)::class.java

            // A handle class named …ServerPlayer picks the ServerPlayer-based factory. Any other
            // name, for example …EntityPlayer, picks the legacy one.
            factory = when (handleClass.name.endsWith("ServerPlayer")) {
                true -> NmsPlayerProxyFactoryServerPlayerBasedImpl(player::class.java, handleClass, getHandleMethod)
                false -> NmsPlayerProxyFactoryLegacyImpl(getHandleMethod)
            }

            return factory.create(player)
        }
    }
}

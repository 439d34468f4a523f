/*
 * Makes PlayerProxy objects for servers whose player handle is EntityPlayer. Each proxy keeps the
 * handle's connection and sends unwrapped packets through it.
 */
package kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature

import java.lang.reflect.Method
import kr.melvizo.nekton.module.player.proxy.PlayerProxy
import kr.melvizo.nekton.module.player.proxy.PlayerProxyFactory
import kr.melvizo.nekton.module.nms.wrapper.NmsWrapper
import net.minecraft.network.protocol.Packet
import net.minecraft.server.level.EntityPlayer
import net.minecraft.server.network.PlayerConnection
import org.bukkit.entity.Player

internal class NmsPlayerProxyFactoryLegacyImpl(
    private val getHandleMethod: Method,
) : PlayerProxyFactory {

    override fun create(player: Player): PlayerProxy {
        return NmsPlayerProxyImpl(
            player,
            getHandleMethod.invoke(player) as EntityPlayer,
        )
    }

    class NmsPlayerProxyImpl(
        override val player: Player,
        val entityPlayer: EntityPlayer,
    ): PlayerProxy {

        /**
         * Read once at construction, so every later send goes through this same connection object.
         */
        private val connection: PlayerConnection = entityPlayer.g

        override fun sendPacket(packet: NmsWrapper) {
            // nmsInstance must be a Packet, or the cast throws.
            connection.b(packet.nmsInstance as Packet<*>)
        }
    }
}

package kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature

import java.lang.reflect.Method
import net.minecraft.network.protocol.Packet
import net.minecraft.server.level.EntityPlayer
import net.minecraft.server.network.PlayerConnection
import org.bukkit.entity.Player
import kr.melvizo.nekton.module.a.b.b.a as NmsPlayerProxyFactory
import kr.melvizo.nekton.module.a.c.a.a as NmsPacket
import kr.melvizo.nekton.module.a.c.b.a as NmsPlayerProxy

class NmsPlayerProxyFactoryLegacyImpl(private val getHandleMethod: Method) : NmsPlayerProxyFactory {

    override fun create(player: Player): NmsPlayerProxy {
        // A handle that is not an EntityPlayer fails here with ClassCastException.
        val entityPlayer = getHandleMethod.invoke(player) as EntityPlayer
        return this.NmsPlayerProxyImpl(player, entityPlayer)
    }

    inner class NmsPlayerProxyImpl(override val player: Player, val entityPlayer: EntityPlayer) : NmsPlayerProxy {

        /**
         * The connection is read once at proxy creation, so a later change to g on the player is
         * not seen.
         */
        private val connection: PlayerConnection = entityPlayer.g

        override fun sendPacket(packet: NmsPacket) {
            this.connection.b(packet.nmsInstance as Packet<*>)
        }
    }
}

package kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature

import java.lang.reflect.Field
import java.lang.reflect.Method
import org.bukkit.entity.Player
import kr.melvizo.nekton.module.a.b.b.a as NmsPlayerProxyFactory
import kr.melvizo.nekton.module.a.c.a.a as NmsPacket
import kr.melvizo.nekton.module.a.c.b.a as NmsPlayerProxy

class NmsPlayerProxyFactoryServerPlayerBasedImpl(
    private val playerClass: Class<*>,
    private val handleClass: Class<*>,
    private val getHandleMethod: Method
) : NmsPlayerProxyFactory {

    private val connectionField: Field
    private val sendMethod: Method

    init {
        println("handle class: $handleClass")

        // declaredFields searches only handleClass itself, not its superclasses.
        this.connectionField = handleClass.declaredFields
            .firstOrNull { it.name == "connection" }
            ?: throw IllegalStateException("cannot find connection field")

        // Class.methods has no guaranteed order, so if several one-argument methods contain
        // "send", which one is chosen is not fixed.
        this.sendMethod = connectionField.type.methods
            .firstOrNull { it.name.contains("send") && it.parameterCount == 1 }
            ?: throw IllegalStateException("cannot find send method")
    }

    override fun create(player: Player): NmsPlayerProxy {
        return NmsPlayerProxyImpl(player, getHandleMethod.invoke(player))
    }

    inner class NmsPlayerProxyImpl(override val player: Player, val serverPlayer: Any) : NmsPlayerProxy {

        /**
         * Captured once per proxy; a replaced connection is not picked up.
         */
        val connection = connectionField.get(serverPlayer)

        override fun sendPacket(packet: NmsPacket) {
            // A null nmsInstance throws NullPointerException before the send.
            this@NmsPlayerProxyFactoryServerPlayerBasedImpl.sendMethod.invoke(connection, packet.nmsInstance!!)
        }
    }
}

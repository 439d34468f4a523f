/*
 * Wraps Bukkit players so NMS packet objects can be sent through reflection. The factory resolves
 * a connection field and a one-argument send method once; each proxy invokes that method on its
 * connection with the packet's underlying instance.
 */
package kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature

import java.lang.reflect.Field
import java.lang.reflect.Method

import kr.melvizo.nekton.module.nms.wrapper.NmsWrapper
import kr.melvizo.nekton.module.player.proxy.PlayerProxy
import kr.melvizo.nekton.module.player.proxy.PlayerProxyFactory

import org.bukkit.entity.Player

class NmsPlayerProxyFactoryServerPlayerBasedImpl(private val playerClass: Class<*>, private val handleClass: Class<*>, private val getHandleMethod: Method) : PlayerProxyFactory {
    private val connectionField: Field
    private val sendMethod: Method

    init {
        println("handle class: $handleClass")
        connectionField = handleClass.declaredFields.firstOrNull { it.name == "connection" } ?: throw IllegalStateException("cannot find connection field")
        // Picks the first public one-parameter method whose name contains "send", in the order
        // reflection lists them.
        sendMethod = connectionField.type.methods.firstOrNull { it.name.contains("send") && it.parameterCount == 1 } ?: throw IllegalStateException("cannot find send method")
    }

    override fun create(player: Player): PlayerProxy {
        return NmsPlayerProxyImpl(player, getHandleMethod(player))
    }

    inner class NmsPlayerProxyImpl(override val player: Player, val serverPlayer: Any) : PlayerProxy {
        /**
         * Read once per proxy, so a later connection change is not seen.
         */
        val connection: Any? = connectionField[serverPlayer]
        override fun sendPacket(packet: NmsWrapper) {
            sendMethod(connection, packet.nmsInstance!!)
        }
    }
}

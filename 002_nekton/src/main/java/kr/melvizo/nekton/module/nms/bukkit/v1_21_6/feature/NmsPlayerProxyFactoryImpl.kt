package kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature

import org.bukkit.entity.Player
import kr.melvizo.nekton.module.a.b.b.a as NmsPlayerProxyFactory
import kr.melvizo.nekton.module.a.c.b.a as NmsPlayerProxy

class NmsPlayerProxyFactoryImpl : NmsPlayerProxyFactory {

    /**
     * Initializer replaces itself on the first create call, so later calls go straight to the
     * chosen factory.
     */
    private var factory: NmsPlayerProxyFactory = Initializer()

    override fun create(player: Player): NmsPlayerProxy {
        return this.factory.create(player)
    }

    // Picks the concrete factory on first use, based on the server's handle class
    private inner class Initializer : NmsPlayerProxyFactory {

        override fun create(player: Player): NmsPlayerProxy {
            val getHandleMethod = player.javaClass.methods.first { it.name == "getHandle" }
            val handleClass = getHandleMethod.invoke(player).javaClass
            // Only a handle class name ending in "ServerPlayer" selects the reflective factory;
            // any other name falls back to the EntityPlayer cast.
            this@NmsPlayerProxyFactoryImpl.factory = if (handleClass.name.endsWith("ServerPlayer")) {
                NmsPlayerProxyFactoryServerPlayerBasedImpl(player.javaClass, handleClass, getHandleMethod)
            } else NmsPlayerProxyFactoryLegacyImpl(getHandleMethod)
            return this@NmsPlayerProxyFactoryImpl.factory.create(player)
        }
    }
}

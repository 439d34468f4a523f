/*
 * Sends and closes JSON-described dialogs for a player by building packet wrappers and pushing
 * them through a player proxy. Callers use the Provider companion, which forwards every member to
 * an implementation loaded once by findProxiedFeature for a matching server version.
 */
package kr.melvizo.nekton.module.feature.api

import com.google.gson.JsonObject
import kr.melvizo.nekton.module.environment.EnvironmentMatcher
import kr.melvizo.nekton.module.feature.Proxied
import kr.melvizo.nekton.module.feature.ProxiedFeature
import kr.melvizo.nekton.module.feature.findProxiedFeature
import kr.melvizo.nekton.module.player.proxy.PlayerProxyFactory
import kr.melvizo.nekton.module.nms.wrapper.NmsWrapper
import org.bukkit.entity.Player

@Proxied
interface DialogFeature: ProxiedFeature {

    fun createSendingPacket(dialog: JsonObject): NmsWrapper

    val closeDialogPacket: NmsWrapper

    /**
     * Default path: wraps the player, builds the packet from the JSON, then sends it; an
     * implementation may override this.
     */
    fun sendDialog(player: Player, dialog: JsonObject){
        val wrapped = PlayerProxyFactory.create(player)
        val sending = createSendingPacket(dialog)
        wrapped.sendPacket(sending)
    }

    fun closeDialog(player: Player){
        val wrapped = PlayerProxyFactory.create(player)
        wrapped.sendPacket(closeDialogPacket)
    }

    companion object Provider: DialogFeature {
        /**
         * Resolved when Provider is first used; a server outside the version range, or an
         * undetectable environment, makes that first use throw.
         */
        private val delegate: DialogFeature = findProxiedFeature(
            EnvironmentMatcher.version("1.21.6", "1.21.11") to "kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature.DialogBukkitFeatureImpl"
        )

        override fun createSendingPacket(dialog: JsonObject) = delegate.createSendingPacket(dialog)

        override val closeDialogPacket: NmsWrapper
            get() = delegate.closeDialogPacket

        override fun sendDialog(player: Player, dialog: JsonObject) = delegate.sendDialog(player, dialog)

        override fun closeDialog(player: Player) = delegate.closeDialog(player)
    }
}

/*
 * Pairs a Bukkit Player with a way to send wrapped packets to it.
 */
package kr.melvizo.nekton.module.player.proxy

import kr.melvizo.nekton.module.nms.wrapper.NmsWrapper
import org.bukkit.entity.Player

interface PlayerProxy {
    val player: Player
    fun sendPacket(packet: NmsWrapper)
}

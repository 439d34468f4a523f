/*
 * Declares the admin GUI operations: ticket settings, and a management view of another player's
 * containers.
 */
package kr.melvizo.nekton.simplecontainer.application.adapter

import kr.melvizo.nekton.simplecontainer.domain.Container
import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player

interface AdminAdapter {
    fun openTicketSettingGui(player: Player)
    fun openContainerManageGui(player: Player, target: OfflinePlayer, targetContainers: List<Container>)
}

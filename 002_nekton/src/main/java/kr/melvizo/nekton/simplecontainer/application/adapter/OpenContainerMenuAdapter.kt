/*
 * Declares how a player is shown a menu of their resolved containers.
 */
package kr.melvizo.nekton.simplecontainer.application.adapter

import kr.melvizo.nekton.simplecontainer.domain.Container
import org.bukkit.entity.Player

interface OpenContainerMenuAdapter {
    fun open(target: Player, containers: List<Container>)
}

/*
 * Holds the live inventory shared by everyone viewing one container.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.gateway.util

import org.bukkit.inventory.Inventory

class ContainerSession(
    val inventory: Inventory
) {
}

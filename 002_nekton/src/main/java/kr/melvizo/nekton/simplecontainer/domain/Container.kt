/*
 * Immutable container record: an id, nullable item slots, an amount, and a creation time
 * defaulting to construction.
 */
package kr.melvizo.nekton.simplecontainer.domain

import java.time.LocalDateTime

import org.bukkit.inventory.ItemStack

data class Container(
    val id: Long,
    val items: List<ItemStack?> = emptyList(),
    val itemAmount: Int = 0,
    val createdTime: LocalDateTime = LocalDateTime.now()
)

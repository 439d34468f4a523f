/*
 * Wraps a Bukkit ItemStack so kotlinx serialization can encode it through the custom serializer
 * named on it.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import kotlinx.serialization.Serializable
import org.bukkit.inventory.ItemStack

@JvmInline
@Serializable(with = ContainerItemStackSerializer::class)
internal value class ContainerItemStack(val value: ItemStack)

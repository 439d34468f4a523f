/*
 * Wraps a hosted inventory in a new holder that points back to it.
 */
package kr.melvizo.nekton.module.inventory

internal fun HostedInventory.holder() = HostedInventoryHolder(this)

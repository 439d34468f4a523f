package kr.melvizo.nekton.module.inventory

import org.bukkit.inventory.ItemStack

/**
 * Edits a copy, so this stack itself is never modified.
 */
fun ItemStack.edit(): ItemEditor {
    return ItemEditor(this)
}

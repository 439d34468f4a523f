/*
 * Turns a Bukkit ItemStack into a plain record for dialogs. The record keeps the lowercased
 * material name as id, the stack amount as count, and an optional component string.
 */
package kr.melvizo.nekton.module.dialog.body

import kr.melvizo.nekton.module.dialog2.extractComponentString

import org.bukkit.inventory.ItemStack

data class DialogItem(
    val id: String,
    val count: Int = 1,
    val components: String? = null
) {
    companion object {
        /**
         * Takes components from the extractComponentString extension; for example, a stack of 3
         * DIAMOND gives id "diamond" and count 3.
         */
        fun fromItemStack(itemStack: ItemStack): DialogItem {
            val id = itemStack.type.name.lowercase()
            val count = itemStack.amount
            val components = itemStack.extractComponentString()
            return DialogItem(id, count, components)
        }

        /**
         * Same id and count as fromItemStack, but reads components from the item meta's asString,
         * so a stack with no meta gives null components.
         */
        fun _fromItemStack(itemStack: ItemStack): DialogItem {
            val id = itemStack.type.name.lowercase()
            val count = itemStack.amount
            val itemMeta = itemStack.itemMeta
            val components = itemMeta?.asString
            return DialogItem(id, count, components)
        }

        /**
         * Delegates to fromItemStack; it is declared inside the companion, so callers need that
         * scope to use it.
         */
        fun ItemStack.toDialogItem(): DialogItem
            = fromItemStack(this)
    }
}

/*
 * Builds modified copies of an item stack by chaining edits onto a held item meta, then applying
 * that meta to a fresh clone in build.
 */
package kr.melvizo.nekton.module.inventory

import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.ItemMeta

class ItemEditor(item: ItemStack) {

    /**
     * Cloning keeps later edits off the stack that was passed in.
     */
    private val item = item.clone()
    /**
     * Construction throws IllegalStateException when the item yields no meta.
     */
    private val itemMeta: ItemMeta = item.itemMeta ?: throw IllegalStateException("item meta is null")

    constructor(type: Material) : this(ItemStack(type))

    fun name(name: String): ItemEditor {
        itemMeta.setDisplayName(name)
        return this
    }

    fun lore(lore: List<String>): ItemEditor {
        itemMeta.lore = lore
        return this
    }

    fun addLore(lore: String): ItemEditor {
        // A null lore is treated as empty, so the first call on an item with no lore gives a
        // one-line list.
        itemMeta.lore = itemMeta.lore.orEmpty() + lore
        return this
    }

    fun build(): ItemStack {
        // Each build clones again and applies the current meta, so one editor can produce several
        // stacks.
        val item = this.item.clone()

        item.itemMeta = itemMeta

        return item
    }
}

fun ItemStack.edit(): ItemEditor {
    return ItemEditor(this)
}

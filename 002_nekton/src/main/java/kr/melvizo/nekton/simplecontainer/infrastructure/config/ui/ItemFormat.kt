/*
 * Holds a configurable item template and turns it into an ItemStack by filling the name and lore
 * patterns with arguments, then writing the custom model data into the item meta.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.config.ui

import java.text.MessageFormat

import kr.melvizo.nekton.module.inventory.edit
import kr.melvizo.nekton.module.text.colored

import org.bukkit.Material
import org.bukkit.inventory.ItemStack

data class ItemFormat(
    var name: String = "",
    var type: Material = Material.CHEST,
    var lore: String = "",
    var customModelData: Int = 0
) {
    /**
     * A lore of "&f\n&f{0}" becomes two lore lines, the second showing the first argument.
     */
    fun format(vararg args: Any): ItemStack = ItemStack(type).edit()
        .name(MessageFormat(name).format(args).colored)
        .lore(MessageFormat(lore).format(args).colored.lines())
        .build()
        .apply {
            // getItemMeta returns a copy, so the edited meta has to be written back
            this.itemMeta = this.itemMeta!!.apply {
                this.setCustomModelData(this@ItemFormat.customModelData)
            }

        }
}

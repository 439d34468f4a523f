package kr.melvizo.nekton.simplecontainer.infrastructure.config.ui

import java.text.MessageFormat

import kr.melvizo.nekton.module.a.d.e.j
import kr.melvizo.nekton.module.a.d.i.a

import org.bukkit.Material
import org.bukkit.inventory.ItemStack

data class ItemFormat(
    var name: String = "",
    var type: Material = Material.CHEST,
    var lore: String = "",
    var customModelData: Int = 0
) {
    /**
     * name and lore are MessageFormat patterns filled from args, so {0} takes the first argument
     * and a single quote escapes; lore becomes one lore line per newline.
     */
    fun format(vararg args: Any): ItemStack = j.edit(ItemStack(type))
        .name(a.getColored(MessageFormat(name).format(args)))
        .lore(a.getColored(MessageFormat(lore).format(args)).lines())
        .build()
        .apply {
            // getItemMeta returns a copy, so the edited meta has to be written back
            this.itemMeta = this.itemMeta!!.apply {
                this.setCustomModelData(this@ItemFormat.customModelData)
            }

        }
}

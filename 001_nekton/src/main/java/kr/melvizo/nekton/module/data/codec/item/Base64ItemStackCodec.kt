/*
 * Turns an ItemStack into a Base64 string by encoding the bytes from BukkitItemStackCodec, and
 * decodes the string back through the same codec.
 */
package kr.melvizo.nekton.module.data.codec.item

import java.util.Base64
import kr.melvizo.nekton.module.data.codec.Codec
import org.bukkit.inventory.ItemStack

object Base64ItemStackCodec : Codec<ItemStack, String> {
    override fun encode(value: ItemStack): String {
        val source = BukkitItemStackCodec.encode(value)
        val encoder = Base64.getEncoder()
        return encoder.encodeToString(source)
    }

    override fun decode(value: String): ItemStack {
        val decoder = Base64.getDecoder()
        // Throws IllegalArgumentException when the string is not valid Base64.
        val source = decoder.decode(value)
        return BukkitItemStackCodec.decode(source)
    }
}

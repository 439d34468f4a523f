/*
 * Serializes an ItemStack to bytes through Bukkit's object streams and reads it back.
 */
package kr.melvizo.nekton.module.data.codec.item

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kr.melvizo.nekton.module.data.codec.Codec
import org.bukkit.inventory.ItemStack
import org.bukkit.util.io.BukkitObjectInputStream
import org.bukkit.util.io.BukkitObjectOutputStream

object BukkitItemStackCodec : Codec<ItemStack, ByteArray> {
    override fun encode(value: ItemStack): ByteArray {
        val byteStream = ByteArrayOutputStream()

        // Closing the stream through use flushes buffered data, so the later toByteArray call sees
        // every byte.
        BukkitObjectOutputStream(byteStream).use {
            it.writeObject(value)
        }

        return byteStream.toByteArray()
    }

    override fun decode(value: ByteArray): ItemStack {
        val byteStream = ByteArrayInputStream(value)

        return BukkitObjectInputStream(byteStream).use {
            // The !! throws if the stream yields null, and the cast throws if the object is not an
            // ItemStack.
            it.readObject()!! as ItemStack
        }
    }
}

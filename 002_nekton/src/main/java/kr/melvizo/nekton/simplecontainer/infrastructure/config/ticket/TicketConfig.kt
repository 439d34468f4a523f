/*
 * Holds the ticket item, which defaults to a book with a colored name and lore, and stores it as
 * bytes from BukkitItemStackCodec. save and load write and read config_ticket.bin in a given
 * folder, creating the folder first. load returns the default item when that file is absent.
 * toByteArray and fromByteArray use the same encoding for ConfigManager.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.config.ticket

import java.io.File

import kr.melvizo.nekton.module.data.codec.item.BukkitItemStackCodec
import kr.melvizo.nekton.module.inventory.edit
import kr.melvizo.nekton.module.text.colored

import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.inventory.ItemStack

data class TicketConfig(
    var ticketItem: ItemStack =
        ItemStack(Material.BOOK).edit().name("&b창고 확장권".colored)
            .lore(
                listOf(
                    ChatColor.UNDERLINE.toString() + "&7                          ".colored + ChatColor.WHITE.toString(),
                    "&f가상 창고 한개를 획득할 수 있는 티켓입니다.".colored,
                    "&a사용 방법: &f이 아이템을 손에 들고 우클릭해주세요.".colored,
                    ChatColor.UNDERLINE.toString() + "&7                          ".colored + ChatColor.WHITE.toString()
                )
            ).build()
) {
    /**
     * Overwrites any existing file with bytes identical to toByteArray().
     */
    fun save(folder: File) {
        folder.mkdirs()
        File(folder, "config_ticket.bin")
            .writeBytes(BukkitItemStackCodec.encode(ticketItem))
    }

    fun toByteArray() = BukkitItemStackCodec.encode(ticketItem)

    companion object {
        fun load(folder: File): TicketConfig {
            var config = TicketConfig()
            folder.mkdirs()
            val ticketItemFile = File(folder, "config_ticket.bin")
            if (ticketItemFile.exists())
                config = config.copy(
                    ticketItem = BukkitItemStackCodec.decode(ticketItemFile.readBytes())
                )
            return config
        }

        fun fromByteArray(bytes: ByteArray): TicketConfig {
            return TicketConfig(
                ticketItem = BukkitItemStackCodec.decode(bytes)
            )
        }
    }
}

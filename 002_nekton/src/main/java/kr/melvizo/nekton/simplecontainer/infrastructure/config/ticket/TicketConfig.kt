package kr.melvizo.nekton.simplecontainer.infrastructure.config.ticket

import java.io.File

import kr.melvizo.nekton.module.a.d.e.j
import kr.melvizo.nekton.module.a.d.i.a
import kr.melvizo.nekton.module.b.b.a.b

import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.inventory.ItemStack

/**
 * ticketItem is a var, so save() writes whatever item it holds when called.
 */
data class TicketConfig(
    var ticketItem: ItemStack =
        j.edit(ItemStack(Material.BOOK)).name(a.getColored("&b창고 확장권"))
            .lore(
                listOf(
                    ChatColor.UNDERLINE.toString() + a.getColored("&7                          ") + ChatColor.WHITE.toString(),
                    a.getColored("&f가상 창고 한개를 획득할 수 있는 티켓입니다."),
                    a.getColored("&a사용 방법: &f이 아이템을 손에 들고 우클릭해주세요."),
                    ChatColor.UNDERLINE.toString() + a.getColored("&7                          ") + ChatColor.WHITE.toString()
                )
            ).build()
) {
    /**
     * The folder is created first, since writeBytes fails when the parent directory is missing.
     */
    fun save(folder: File) {
        folder.mkdirs()
        File(folder, "config_ticket.bin")
            .writeBytes(b.encode(ticketItem))
    }

    fun toByteArray() = b.encode(ticketItem)

    companion object {
        // A missing file keeps the default item, and load never writes it back.
        fun load(folder: File): TicketConfig {
            var config = TicketConfig()
            folder.mkdirs()
            val ticketItemFile = File(folder, "config_ticket.bin")
            if (ticketItemFile.exists())
                config = config.copy(
                    ticketItem = b.decode(ticketItemFile.readBytes())
                )
            return config
        }

        // There is no default fallback here; any decode failure goes to the caller.
        fun fromByteArray(bytes: ByteArray): TicketConfig {
            return TicketConfig(
                ticketItem = b.decode(bytes)
            )
        }
    }
}

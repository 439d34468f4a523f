/*
 * Builds the command executor whose "item" subcommand gives the sending player a lockable chest
 * item from the Service. Senders that are not players get a refusal message instead.
 */
package kr.melvizo.nekton.securechest.command

import kr.melvizo.nekton.module.command.dsl.DCommand
import kr.melvizo.nekton.module.command.dsl.DCommandExecutor
import kr.melvizo.nekton.module.command.dsl.receive
import kr.melvizo.nekton.securechest.service.Service

import org.bukkit.entity.Player

object SecureChestCommand {
    fun create(service: Service): DCommandExecutor {
        return DCommand {
            executable("item") {
                // 상자를 추가로 획득
                receive()
                // The item is fetched before the sender check, so a console sender still causes
                // one Service call.
                val item = service.getSecureChestItem()

                if (sender !is Player) {
                    sender.sendMessage("Player only")
                    return@executable
                }

                (sender as Player).inventory.addItem(item)
                sender.sendMessage("잠금 가능한 상자가 지급되었습니다.")
            }.description = "잠금 기능이 포함된 상자 아이템을 지급받습니다."
        }
    }
}

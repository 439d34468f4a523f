/*
 * Registers the player-facing "창고" command, which opens the container menu for the sender; console
 * senders get a refusal message instead.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.presentation.command

import kr.melvizo.nekton.module.command.dsl.DCommand
import kr.melvizo.nekton.module.command.dsl.receive
import kr.melvizo.nekton.module.command.dsl.registerDCommand
import kr.melvizo.nekton.simplecontainer.application.usecase.user.ContainerMenuUseCase

import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ContainerCommand(
    plugin: JavaPlugin
) : KoinComponent {

    init {
        val cmd = DCommand {
            executable {
                receive()
                val player = sender as? Player
                if (player == null){
                    sender.sendMessage("플레이어 전용 명령어")
                    return@executable
                }
                // The use case is fetched from Koin on every execution rather than at
                // construction, so its definition only has to exist by the time a player runs the
                // command.
                val useCase = get<ContainerMenuUseCase>()
                useCase(player)
            }
        }

        plugin.getCommand("창고")!!.registerDCommand(cmd)
    }

}

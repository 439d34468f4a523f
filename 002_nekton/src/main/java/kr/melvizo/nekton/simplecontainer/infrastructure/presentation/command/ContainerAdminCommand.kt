/*
 * Builds the admin command tree and registers it on the plugin's "창고관리" command when the object is
 * constructed. Ticket settings and opening another player's containers are for player senders
 * only. Granting and opening first resolve a nickname to an offline player, then call the matching
 * use case. The monitor branch prints the persistence monitor's report, and reload re-reads the
 * menu UI config.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.presentation.command

import kr.melvizo.nekton.module.command.dsl.DCommand
import kr.melvizo.nekton.module.command.dsl.arg
import kr.melvizo.nekton.module.command.dsl.receive
import kr.melvizo.nekton.module.command.dsl.registerDCommand
import kr.melvizo.nekton.module.core.bukkit.player.queryOfflinePlayerAsync
import kr.melvizo.nekton.module.core.bukkit.scheduler.thenBukkitThread
import kr.melvizo.nekton.module.text.colored
import kr.melvizo.nekton.simplecontainer.application.adapter.AdminAdapter
import kr.melvizo.nekton.simplecontainer.application.usecase.admin.AddUserContainerUseCase
import kr.melvizo.nekton.simplecontainer.application.usecase.admin.ContainerManageMenuUseCase
import kr.melvizo.nekton.simplecontainer.infrastructure.config.ui.MenuUiConfigManager
import kr.melvizo.nekton.simplecontainer.infrastructure.shared.PersistenceMonitor

import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

/**
 * Constructing an instance is what registers the command; plugin and adminAdapter are not stored
 * as fields but captured by the handler lambdas.
 */
class ContainerAdminCommand(
    plugin: JavaPlugin,
    adminAdapter: AdminAdapter,
    private val addContainerUseCase: AddUserContainerUseCase,
    private val monitor: PersistenceMonitor,
    private val menuUiConfigManager: MenuUiConfigManager,
    private val manageMenuUseCase: ContainerManageMenuUseCase,
) {
    init {
        val cmd = DCommand {
            executable("확장권") {
                receive()
                // The ticket setting screen is a GUI for a player, so console senders are turned
                // away before the cast below.
                if (sender !is Player){
                    sender.sendMessage("플레이어 전용 명령어입니다.")
                    return@executable
                }
                adminAdapter.openTicketSettingGui(sender as Player)
            }.description = "창고 확장권 아이템 확인/설정"

            executable("지급") {
                val nickname by arg<String>("닉네임")
                receive()
                queryOfflinePlayerAsync(nickname).thenBukkitThread(plugin) { target ->
                    if (target == null || !target.hasPlayedBefore()){
                        sender.sendMessage("&c해당 플레이어를 찾을 수 없습니다.".colored)
                        return@thenBukkitThread
                    }
                    // A false return is reported as the target having reached the container limit.
                    val succeed = addContainerUseCase(target)
                    if (succeed){
                        sender.sendMessage("&6플레이어 &e${target.name}&6에게 창고를 지급하였습니다.".colored)
                    }else{
                        sender.sendMessage("&c해당 플레이어는 더 이상의 창고를 소유할 수 없습니다.".colored)
                    }
                }
            }.description = "플레이어에게 창고를 지급합니다."

            executable("열기"){
                val nickname by arg<String>("닉네임")
                receive()
                // The sender check runs before the lookup, so the cast inside the later callback
                // cannot fail.
                if (sender !is Player){
                    sender.sendMessage("플레이어 전용 명령어입니다.")
                    return@executable
                }
                queryOfflinePlayerAsync(nickname).thenBukkitThread(plugin){ target ->
                    if (target == null || !target.hasPlayedBefore()){
                        sender.sendMessage("&c해당 플레이어를 찾을 수 없습니다.".colored)
                        return@thenBukkitThread
                    }
                    manageMenuUseCase(sender as Player,target)
                }
            }.description = "플레이어의 창고를 엽니다."

            executable("모니터") {
                receive()
                // Each report line is trimmed to drop indentation; for example "  a\n    b" prints
                // as an empty first line, then "a" and "b".
                sender.sendMessage("\n" + monitor.description().lines().joinToString("\n") { it.trim() })
            }.description = "데이터 전송 스택 성능 정보를 출력합니다."
            executable("reload") {
                receive()
                sender.sendMessage("&6리로드 시작...".colored)
                menuUiConfigManager.reload()
                sender.sendMessage("&6리로드 완료".colored)
            }.description = "설정 파일을 불러옵니다."
        }
        // Bukkit returns null when the command is not declared in plugin.yml, and !! then makes
        // construction fail with a NullPointerException.
        plugin.getCommand("창고관리")!!.registerDCommand(cmd)
    }
}

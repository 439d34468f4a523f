/*
 * Opens the ticket settings GUI for an admin; invoke lacks the operator modifier, so callers must
 * call it by name.
 */
package kr.melvizo.nekton.simplecontainer.application.usecase.admin

import kr.melvizo.nekton.simplecontainer.application.adapter.AdminAdapter
import org.bukkit.entity.Player

class OpenTicketSettingUseCase(
    private val adminAdapter: AdminAdapter,
) {
    fun invoke(player: Player) {
        adminAdapter.openTicketSettingGui(player)
    }
}

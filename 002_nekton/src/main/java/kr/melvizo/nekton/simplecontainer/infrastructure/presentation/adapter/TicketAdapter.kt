/*
 * Consumes a ticket item when a player right-clicks while holding it in the main hand. The
 * listener registers itself when constructed. It compares the held item with the ticket item from
 * the config. The real work is scheduled for later and checks the hand again before asking
 * UseTicketUseCase to grant a container. Only when the use case accepts is one item removed and a
 * sound played.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.presentation.adapter

import kr.melvizo.nekton.module.core.bukkit.scheduler.TaskScheduler
import kr.melvizo.nekton.module.text.colored
import kr.melvizo.nekton.simplecontainer.application.usecase.user.UseTicketUseCase
import kr.melvizo.nekton.simplecontainer.infrastructure.config.ticket.TicketConfigManager
import org.bukkit.Sound
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.EquipmentSlot
import org.bukkit.plugin.java.JavaPlugin

/**
 * 창고 확장권 사용을 처리하는 어댑터입니다. 내부적으로 [Listener]를 구현합니다.
 */
class TicketAdapter(
    private val plugin: JavaPlugin,
    private val ticketConfigManager: TicketConfigManager,
    private val useTicketUseCase: UseTicketUseCase,
) : Listener {
    init {
        plugin.server.pluginManager.registerEvents(this, plugin)
    }

    /**
     * 티켓을 [UseTicketUseCase]를 통해 사용하고 아이템과 상호작용합니다.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = false)
    private fun onInteract(e: PlayerInteractEvent) {
        if (e.hand != EquipmentSlot.HAND) return // 오프핸드로 쓰는 경우 무시.
        if (e.action != Action.RIGHT_CLICK_AIR && e.action != Action.RIGHT_CLICK_BLOCK) return // 우클릭이 아니면 무시.

        // Read on every event, so a ticket item changed through the admin GUI takes effect without
        // restarting.
        val item = ticketConfigManager.instance.ticketItem
        val player = e.player
        if (!player.inventory.itemInMainHand.isSimilar(item)) return

        // The work runs later on the sync scheduler with a delay of 1. The hand is read again
        // inside it because the player may have switched items in the meantime.
        TaskScheduler.scheduler(plugin).sync(1) {
            val mainHandItem = player.inventory.itemInMainHand
            if (!mainHandItem.isSimilar(item)) return@sync // 처리 중에 바뀌었다면 무시.

            // A false result means the player cannot own more containers. In that case the item is
            // kept and only a message is sent.
            val accepted = useTicketUseCase(player)
            if (!accepted) {
                player.sendMessage("&c더 이상의 창고를 소유할 수 없습니다.".colored)
                return@sync
            }

            // A single item clears the hand. A larger stack is replaced by a clone with one less,
            // so a stack of 3 becomes 2 without changing the original object.
            player.inventory.setItemInMainHand(if (mainHandItem.amount == 1) null else {
                mainHandItem.clone().apply {
                    amount -= 1
                }
            })
            player.playSound(player.location, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f)
        }
    }
}

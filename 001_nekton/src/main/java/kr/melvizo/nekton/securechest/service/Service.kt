/*
 * Runs password-locked chests on a Bukkit server. A flagged chest item becomes a database record
 * keyed by UUID when placed, and the placer gets a dialog to set a digit password. Right-clicks
 * and inventory opens on such chests are cancelled and replaced by a numpad dialog whose digits go
 * to openChest, which checks the cooldown and the password and then opens the inventory through
 * the scheduler. The nested listener connects break, explosion, place, interact and open events to
 * these methods, and the chest location's string form is the lookup key for creation, search and
 * deletion.
 */
package kr.melvizo.nekton.securechest.service

import java.io.Closeable
import java.io.File
import java.util.UUID
import kr.melvizo.nekton.module.command.dsl.registerDCommand
import kr.melvizo.nekton.module.inventory.edit
import kr.melvizo.nekton.module.core.bukkit.scheduler.TaskScheduler
import kr.melvizo.nekton.module.text.colored
import kr.melvizo.nekton.module.exposed.dao.TableRepository
import kr.melvizo.nekton.module.persistence.connection.DatabaseFactory
import kr.melvizo.nekton.module.dialog3.Navigator
import kr.melvizo.nekton.module.dialog3.navigate
import kr.melvizo.nekton.securechest.command.SecureChestCommand
import kr.melvizo.nekton.securechest.model.ChestLocation.Companion.toChestLocation
import kr.melvizo.nekton.securechest.model.Consts
import kr.melvizo.nekton.securechest.model.SecureChest
import kr.melvizo.nekton.securechest.model.SecureChestMapper
import kr.melvizo.nekton.securechest.model.SecureChestTable
import kr.melvizo.nekton.securechest.service.util.CooldownManager
import kr.melvizo.nekton.securechest.service.util.Response
import kr.melvizo.nekton.securechest.service.util.fail
import kr.melvizo.nekton.securechest.service.util.succeed
import kr.melvizo.nekton.securechest.ui.dialog.SecureChestInitDialog
import kr.melvizo.nekton.securechest.ui.dialog.SecureChestOpenDialog
import kr.melvizo.nekton.securechest.util.ChestDecorationUtil
import org.bukkit.GameMode
import org.bukkit.Material
import org.bukkit.NamespacedKey
import org.bukkit.block.Block
import org.bukkit.block.Chest
import org.bukkit.block.DoubleChest
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.Action
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockExplodeEvent
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.event.inventory.InventoryOpenEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack
import org.bukkit.metadata.FixedMetadataValue
import org.bukkit.persistence.PersistentDataType
import org.bukkit.plugin.java.JavaPlugin
import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.jetbrains.exposed.sql.deleteWhere
import org.jetbrains.exposed.sql.update

public class Service(private val plugin: JavaPlugin) : Closeable {
    private val scheduler = TaskScheduler.scheduler(plugin)
    private val table: SecureChestTable = SecureChestTable
    /**
     * The apply call creates the plugin data folder before the SQLite file inside it is opened.
     */
    private val dbFile = File(plugin.dataFolder.apply { mkdirs() }, "chests.db")
    private val database = DatabaseFactory.connectSQLite(dbFile)
    private val store: TableRepository<UUID, SecureChest, SecureChestTable> = TableRepository.create(
        database,
        table,
        SecureChestMapper,
    )
    /**
     * Marks secure chest items with a boolean flag in their persistent data; isSecureChestItem and
     * getSecureChestItem both read or write it through this key.
     */
    private val chestItemKey = NamespacedKey(plugin, "secure_chest")

    private val dialogRouter: Navigator = Navigator.create(plugin)
    private val cooldownManager = CooldownManager()
    /**
     * The decoration helper calls back with a chest id, which is looked up again; if the record is
     * gone, no numpad is shown.
     */
    private val decorationUtil = ChestDecorationUtil(plugin) { player: Player, secureChestId: UUID ->
        store.get(secureChestId)?.let { secureChest ->
            openSecureChestNumpad(player, secureChest)
        }
    }

    init {
        // Register commands
        val command = plugin.getCommand("securechest")!!
        // The !! throws if the plugin declares no securechest command, so construction fails at
        // that point.
        command.registerDCommand(SecureChestCommand.create(this))

        // Register bukkit events
        val eventListener = BukkitEventListener()
        // The listener is an inner class, so its handlers use this service's store, dialogs and
        // methods directly.
        plugin.server.pluginManager.registerEvents(eventListener, plugin)

        plugin.logger.info("Service is started")
    }

    public fun isSecureChestItem(item: ItemStack): Boolean {
        // Returns false for any other material, for missing meta, or when the flag is absent; only
        // a stored true passes.
        if (item.type != Material.CHEST) return false
        val meta = item.itemMeta ?: return false
        val container = meta.persistentDataContainer
        return container.get(chestItemKey, PersistentDataType.BOOLEAN) ?: false
    }

    public fun getSecureChestItem(): ItemStack {
        val stack = ItemStack(Material.CHEST)
        stack.itemMeta = stack.itemMeta!!.apply {
            // The flag is written to the meta first, and the name and lore are then applied
            // through the edit builder.
            persistentDataContainer[chestItemKey, PersistentDataType.BOOLEAN] = true
        }
        return stack.edit()
            .name("&b자물쇠가 달린 상자".colored)
            .lore(listOf("&f비밀번호를 통해 잠글 수 있는 상자입니다.".colored))
            .build()
    }

    public fun createSecureChest(block: Block, owner: Player): SecureChest {
        val secureChest = SecureChest(
            owner = owner.uniqueId,
            location = block.toChestLocation(),
        )
        // Deletes any row already stored at this location string before saving, so an old record
        // at the same spot cannot be found next to the new one.
        store.transactionalWith {
            table.deleteWhere {
                table.location eq secureChest.location.toString()
            }
        }
        store.save(secureChest)
        decorationUtil.createDecoration(secureChest.id, block)
        return secureChest
    }

    public fun changePassword(secureChestId: UUID, newPassword: List<Int>): Boolean {
        // More than 12 digits throws IllegalArgumentException. Digits are joined with no
        // separator, so [1, 2, 3, 4] is stored as "1234".
        require(newPassword.size <= 12)
        val affectedRows = store.transactionalWith {
            table.update(where = { table.id eq secureChestId }) {
                it[table.password] = newPassword.joinToString("")
            }
        }
        // True only when exactly one row changed; an unknown id updates 0 rows and gives false.
        return affectedRows == 1
    }

    public fun findSecureChest(chest: Chest): SecureChest? {
        val holders = mutableListOf<Block>()
        // For a double chest, both halves are collected, so a record stored at either half is
        // found from either side; otherwise only this block is checked.
        when (val invHolder = chest.inventory.holder) {
            is DoubleChest -> {
                val chests = listOf(invHolder.leftSide, invHolder.rightSide).filterIsInstance<Chest>()
                holders.addAll(chests.map { it.location.block })
            }
            else -> holders.add(chest.block)
        }
        // Each location is queried by its string form, the left half before the right, and the
        // first match is returned, or null if none.
        return holders.map { it.toChestLocation() }
            .flatMap { store.find(table.location eq it.toString()) }
            .firstOrNull()
    }

    public fun openChest(player: Player, secureChestId: UUID, password: List<Int>): Response {
        // The cooldown is checked before the lookup and the comparison, so a player on cooldown
        // learns nothing about whether a guess was right.
        if (cooldownManager.isCooldown(player.uniqueId)) {
            return fail("&c최근에 비밀번호를 자주 입력했습니다. 잠시 후 다시 시도해주세요.".colored)
        }
        val secureChest = store.get(secureChestId) ?: return fail("상자를 찾을 수 없습니다.")
        // The entered digits are joined the same way as in changePassword and compared with the
        // stored string; each mismatch is logged against the player.
        if (secureChest.password != password.joinToString("")) {
            cooldownManager.logFail(player.uniqueId)
            return fail("비밀번호가 올바르지 않습니다.")
        }
        // The inventory opens inside the scheduler task, and succeed is returned without regard to
        // it, even when the block is no longer a chest and nothing opens.
        scheduler.sync {
            val block = secureChest.location.toBlock() ?: return@sync
            val chest = (block.state as? Chest) ?: return@sync
            // Marks the player as verified so the resulting open event is let through
            player.setMetadata(secureChestId.toString(), FixedMetadataValue(plugin, System.currentTimeMillis()))
            // The open event fires while the metadata is set, and the metadata is removed right
            // after, so later opens prompt for the password again.
            player.openInventory(chest.inventory)
            player.removeMetadata(secureChestId.toString(), plugin)
        }

        return succeed()
    }

    private fun openSecureChestNumpad(player: Player, secureChest: SecureChest) {
        // Each numpad submission runs openChest with the entered digits, and its Response goes
        // back to the dialog.
        dialogRouter.navigate(player, SecureChestOpenDialog { password ->
            openChest(player, secureChest.id, password)
        })
    }

    override fun close() {
        // Only the repository is closed; the listener and command stay registered.
        store.close()
    }

    /**
     * The default argument resolves the block from the stored location and throws
     * IllegalArgumentException if that fails. The decoration is removed before the row.
     */
    private fun destroySecureChest(secureChest: SecureChest, block: Block = secureChest.location.toBlock() ?: throw IllegalArgumentException()) {
        decorationUtil.removeDecoration(secureChest.id, block)
        store.remove(secureChest.id)
    }

    private inner class BukkitEventListener : Listener {
        @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
        private fun onBreak(e: BlockBreakEvent) {
            val chest = e.block.state as? Chest ?: return
            val secureChest = findSecureChest(chest) ?: return
            // With a double chest the record can belong to the other half; this check lets the
            // plain half break normally and keeps the record.
            if (secureChest.location != e.block.toChestLocation()) return
            // The owner or a holder of the bypass permission may break the chest; anyone else has
            // the event cancelled and gets the locked message.
            if (secureChest.owner == e.player.uniqueId || e.player.hasPermission(Consts.Permission_Bypass)) {
                if (chest.location != secureChest.location.toBlock()?.location) return
                destroySecureChest(secureChest, e.block)
                // Normal drops are replaced by one secure chest item, except in creative mode or
                // when drops were already turned off.
                if (e.isDropItems && e.player.gameMode != GameMode.CREATIVE) {
                    e.isDropItems = false
                    chest.world.dropItem(chest.location, getSecureChestItem())
                }
                return
            }
            e.isCancelled = true
            e.player.sendMessage("&c이 상자는 잠겨있습니다.".colored)
        }

        @EventHandler(priority = EventPriority.MONITOR)
        private fun onExplode(e: BlockExplodeEvent) {
            // Runs at MONITOR and checks cancellation itself, so records are removed only when the
            // explosion goes ahead.
            if (e.isCancelled) return
            // Every block the explosion destroys is looked at, not only the one that exploded.
            for (block in e.blockList()) {
                val chest = block.state as? Chest ?: continue
                val secureChest = findSecureChest(chest) ?: continue
                // Explosions remove records with no owner or permission check.
                destroySecureChest(secureChest, block)
            }
        }

        @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
        private fun onPlace(e: BlockPlaceEvent) {
            val itemInHand = e.itemInHand
            if (!isSecureChestItem(itemInHand)) return
            val player = e.player
            // The block is taken again from its location inside the scheduler task instead of
            // being used as the event gave it.
            TaskScheduler.scheduler(plugin).sync {
                val block = e.block.location.block
                val chest = (block.state as? Chest) ?: return@sync
                // A secure chest must not be merged into a double chest
                if (chest.inventory.holder is DoubleChest) {
                    // A secure chest that joined a double chest is removed and one copy of the
                    // held item is dropped, and no record is created.
                    block.type = Material.AIR
                    e.block.world.dropItem(block.location, e.itemInHand.clone().also {
                        it.amount = 1
                    })
                    return@sync
                }
                val secureChest = createSecureChest(block, player)
                // The record exists before any password is set; the dialog's digits then go to
                // changePassword.
                dialogRouter.navigate(player, SecureChestInitDialog { newPassword ->
                    changePassword(secureChest.id, newPassword)
                })
            }
        }

        @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
        private fun onClickChest(e: PlayerInteractEvent) {
            if (e.action != Action.RIGHT_CLICK_BLOCK) return
            val chest = e.clickedBlock?.state as? Chest ?: return
            val secureChest = findSecureChest(chest) ?: return
            // Sneaking right-clicks leave the event uncancelled, so they go on as normal
            // interactions.
            if (e.player.isSneaking) return
            // The event is cancelled before the numpad is shown, so the usual chest interaction
            // does not also run.
            e.isCancelled = true
            openSecureChestNumpad(e.player, secureChest)
        }

        @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
        private fun onOpenChest(e: InventoryOpenEvent) {
            // Only the first chest is passed on, but findSecureChest expands a double chest to
            // both halves.
            val chest = e.inventory.extractChests().firstOrNull() ?: return
            val secureChest = findSecureChest(chest) ?: return
            // Opens right after a correct password are allowed
            val lastLoggedVerify = e.player.getMetadata(secureChest.id.toString()).firstOrNull()?.asLong()
            // With a verify stamp at 1000 ms, an open at 1400 (400 ≤ 500) passes, while an open at
            // 1600 is cancelled.
            if (lastLoggedVerify != null && System.currentTimeMillis() - lastLoggedVerify <= 500) return
            e.isCancelled = true
            // The open is cancelled for any viewer, but only a Player gets the numpad.
            val player = e.player as? Player ?: return
            openSecureChestNumpad(player, secureChest)
        }

        /**
         * Maps the holder to its chests: one for a single chest, both halves for a double chest,
         * and none otherwise, so other inventories are ignored.
         */
        private fun Inventory.extractChests(): List<Chest> {
            return when (val invHolder = holder) {
                is Chest -> listOf(invHolder)
                is DoubleChest -> listOf(invHolder.leftSide, invHolder.rightSide).filterIsInstance<Chest>()
                else -> emptyList()
            }
        }
    }
}

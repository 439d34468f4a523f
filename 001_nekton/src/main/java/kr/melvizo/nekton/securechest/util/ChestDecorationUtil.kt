/*
 * Places and removes a tripwire-hook marker inside an invisible item frame on top of a chest,
 * tagged with a UUID in the frame's persistent data. Building the class registers a listener at
 * once, and right-clicks on tagged frames are handed to onClickDecoration. createDecoration writes
 * the tag, and removeDecoration and the listener read it through extractDecorationId.
 */
package kr.melvizo.nekton.securechest.util

import kr.melvizo.nekton.module.inventory.edit
import org.bukkit.Material
import org.bukkit.NamespacedKey
import org.bukkit.Rotation
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.entity.Entity
import org.bukkit.entity.ItemFrame
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerInteractAtEntityEvent
import org.bukkit.inventory.ItemStack
import org.bukkit.persistence.PersistentDataType
import org.bukkit.plugin.java.JavaPlugin
import java.util.UUID

class ChestDecorationUtil(
    private val plugin: JavaPlugin,
    private val onClickDecoration: (player: Player, id: UUID) -> Unit
) {

    companion object {

        /**
         * The lore line makes this item distinct from a plain tripwire hook.
         */
        private val ITEM_LOCKER = ItemStack(Material.TRIPWIRE_HOOK).edit()
            .lore(listOf("SecureChestLocker"))
            .build()

    }

    private val idKey = NamespacedKey(plugin, "deco_id")

    init {
        plugin.server.pluginManager
            .registerEvents(EventListener(), plugin)
    }


    fun createDecoration(id: UUID, chest: Block) {
        try {

            // With InvisibleItemFrameUtil's extra offset, a chest at (10, 64, 20) gets its frame
            // at (10.5, 65.0, 20.5), the centre of its top face.
            val location = chest.location.add(0.0, 0.5, 0.0)
            val frame = InvisibleItemFrameUtil.spawnInvisibleItemFrame(location, BlockFace.UP, ITEM_LOCKER)
            frame.persistentDataContainer[idKey, PersistentDataType.STRING] = id.toString()
            frame.rotation = Rotation.CLOCKWISE_45

        } catch (e: Exception) {
            // Spawn failures, such as a location without a world, are printed and not rethrown.
            e.printStackTrace()
        }
    }

    fun removeDecoration(id: UUID, chest: Block) {
        // The search covers 3 blocks each way from the chest's corner, and only the first frame
        // with a matching id is removed.
        val nearbyEntities = chest.world.getNearbyEntities(chest.location, 3.0, 3.0, 3.0)
        nearbyEntities
            .find { entity -> entity is ItemFrame && extractDecorationId(entity) == id }
            ?.remove()
    }

    /**
     * Returns null when the tag is absent or is not a valid UUID string.
     */
    private fun extractDecorationId(entity: Entity): UUID? {
        return entity.persistentDataContainer
            .get(idKey, PersistentDataType.STRING)
            ?.let { runCatching { UUID.fromString(it) }.getOrNull() }
    }

    private inner class EventListener : Listener {
        /**
         * HIGHEST priority runs this after the other handlers, and cancelled clicks are skipped.
         */
        @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
        private fun onClick(e: PlayerInteractAtEntityEvent) {
            val frame = e.rightClicked as? ItemFrame ?: return
            val id = extractDecorationId(frame) ?: return
            onClickDecoration(e.player, id)
        }
    }

}

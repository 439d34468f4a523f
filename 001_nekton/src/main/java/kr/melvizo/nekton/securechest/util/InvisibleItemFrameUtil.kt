/*
 * Spawns an item frame that is hidden, invulnerable and by default fixed, holding the given item
 * and facing the given direction. Every property is set inside the spawn callback.
 */
package kr.melvizo.nekton.securechest.util

import org.bukkit.Location
import org.bukkit.Rotation
import org.bukkit.block.BlockFace
import org.bukkit.entity.ItemFrame
import org.bukkit.inventory.ItemStack

object InvisibleItemFrameUtil {

    fun spawnInvisibleItemFrame(
        location: Location,
        facingDirection: BlockFace,
        item: ItemStack,
        fixed: Boolean = true,
    ): ItemFrame {
        // The location is cloned so the caller's copy is not moved, then shifted by half a block
        // to the block centre.
        val realLocation = location.clone().add(0.5, 0.5, 0.5)
        val world = realLocation.world ?: throw IllegalStateException("Invalid world for location")
        // Bukkit runs this callback before adding the entity to the world, so the frame never
        // appears unconfigured.
        val spawnedEntity = world.spawn(realLocation, ItemFrame::class.java) { spawnedItemFrame ->
            spawnedItemFrame.setFacingDirection(facingDirection, true)
            spawnedItemFrame.isVisible = false
            spawnedItemFrame.setItem(item)
            spawnedItemFrame.isFixed = fixed
            spawnedItemFrame.rotation = Rotation.NONE
            spawnedItemFrame.isInvulnerable = true
        }
        return spawnedEntity
    }

}

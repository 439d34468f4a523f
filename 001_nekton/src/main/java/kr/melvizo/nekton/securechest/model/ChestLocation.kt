/*
 * Identifies a block by world name and coordinates, and converts it to and from Bukkit blocks and
 * a comma-separated string.
 */
package kr.melvizo.nekton.securechest.model

import org.bukkit.Bukkit
import org.bukkit.block.Block

data class ChestLocation(
    val worldName: String,
    val x: Int,
    val y: Int,
    val z: Int
) {
    companion object {
        fun fromString(value: String): ChestLocation {
            // Reads the x,y,z,world order that toString writes; fewer than four parts throws, and
            // any extra parts are dropped.
            val (x, y, z, worldName) = value.split(",")

            return ChestLocation(worldName, x.toInt(), y.toInt(), z.toInt())
        }

        fun fromBlock(block: Block): ChestLocation {
            return ChestLocation(block.world.name, block.x, block.y, block.z)
        }

        fun Block.toChestLocation() = fromBlock(this)
    }

    override fun toString(): String {
        return "$x,$y,$z,$worldName"
    }

    fun toBlock(): Block? {
        // Null when no world of that name is loaded.
        return Bukkit.getWorld(worldName)?.getBlockAt(x, y, z)
    }
}

/*
 * Packs two UUIDs into one 64-character hex string and back, used as the key part of callback ids.
 */
package kr.melvizo.nekton.module.dialog3

import java.util.UUID

object UuidPairCodec {
    fun encode(uuids: Pair<UUID, UUID>): String {
        // Removing hyphens leaves 32 hex digits per UUID.
        val u1 = uuids.first.toString().replace("-", "")
        val u2 = uuids.second.toString().replace("-", "")
        return "$u1$u2"
    }

    fun decode(encoded: String): Pair<UUID, UUID> {
        // Any other length is rejected, and bad hex makes UUID.fromString throw.
        require(encoded.length == 64) { "Invalid encoded UUID pair length" }

        val u1 = encoded.substring(0, 32)
        val u2 = encoded.substring(32, 64)

        // Hyphens go back at the 8-4-4-4-12 positions, e.g. 123e4567e89b12d3a456426614174000
        // becomes 123e4567-e89b-12d3-a456-426614174000.
        val firstUuid = UUID.fromString(
            "${u1.substring(0, 8)}" +
                    "-${u1.substring(8, 12)}" +
                    "-${u1.substring(12, 16)}" +
                    "-${u1.substring(16, 20)}" +
                    "-${u1.substring(20, 32)}"
        )

        val secondUuid = UUID.fromString(
            "${u2.substring(0, 8)}" +
                    "-${u2.substring(8, 12)}" +
                    "-${u2.substring(12, 16)}" +
                    "-${u2.substring(16, 20)}" +
                    "-${u2.substring(20, 32)}"
        )

        return Pair(firstUuid, secondUuid)
    }
}

/*
 * Holds a chest's owner, location and password; id defaults to a random UUID.
 */
package kr.melvizo.nekton.securechest.model

import java.util.UUID

data class SecureChest(
    val id: UUID = UUID.randomUUID(),
    val owner: UUID,
    val location: ChestLocation,
    val password: String = "0000"
)

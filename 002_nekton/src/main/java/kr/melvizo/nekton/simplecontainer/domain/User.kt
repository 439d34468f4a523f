/*
 * Maps a player UUID to container ids, empty by default.
 */
package kr.melvizo.nekton.simplecontainer.domain

import java.util.UUID

data class User(
    val playerId: UUID,
    val containers: List<Long> = emptyList(),
)

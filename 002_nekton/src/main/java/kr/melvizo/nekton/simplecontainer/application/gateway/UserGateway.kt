/*
 * Declares loading and saving of User records keyed by player UUID.
 */
package kr.melvizo.nekton.simplecontainer.application.gateway

import java.util.UUID
import kr.melvizo.nekton.simplecontainer.domain.User

interface UserGateway {
    fun getUser(playerUUID: UUID): User
    fun save(user: User)
}

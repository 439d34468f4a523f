/*
 * Hands out users by UUID, creating and saving a fresh User the first time a UUID is asked for,
 * and saves users through the same repository.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.gateway

import java.util.UUID
import kr.melvizo.nekton.simplecontainer.application.gateway.UserGateway
import kr.melvizo.nekton.simplecontainer.domain.User
import kr.melvizo.nekton.simplecontainer.infrastructure.persistence.UserRepository

class UserGatewayImpl(
    private val users: UserRepository,
) : UserGateway {
    override fun getUser(playerUUID: UUID): User {
        return users.get(playerUUID) ?: let {
            val user = User(playerUUID)
            users.save(user)
            user
        }
    }

    override fun save(user: User) {
        users.save(user)
    }
}

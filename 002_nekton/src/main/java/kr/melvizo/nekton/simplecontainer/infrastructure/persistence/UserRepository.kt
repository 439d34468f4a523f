/*
 * Declares the prefetchable cache type for users, keyed by player UUID.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import java.util.UUID
import kr.melvizo.nekton.module.store.cache.PrefetchableCache
import kr.melvizo.nekton.simplecontainer.domain.User

interface UserRepository : PrefetchableCache<UUID, User>

/*
 * Counts failed attempts per player UUID and reports whether that player is currently blocked.
 * logFail creates or reuses an entry in a Guava cache capped at 5000 players, while isCooldown
 * only reads, so a player without an entry is never blocked. An entry evicted by the cap loses its
 * count.
 */
package kr.melvizo.nekton.securechest.service.util

import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import java.util.UUID

class CooldownManager {

    private val map: Cache<UUID, Cooldown> = CacheBuilder
        .newBuilder()
        .maximumSize(5000)
        .build<UUID, Cooldown>()

    fun logFail(player: UUID) {
        val cooldown = map.get(player) { Cooldown() }
        cooldown.onFail()
    }

    fun isCooldown(player: UUID): Boolean {
        val cooldown = map.getIfPresent(player) ?: return false
        return !cooldown.canTry()
    }

    class Cooldown {
        private var fails: Int = 0
        private var lastFail: Long = 0L

        // After 3 failures, further tries are blocked until 10 seconds have passed since the last one
        fun canTry(): Boolean {
            if (fails < 3) return true
            if (System.currentTimeMillis() - lastFail > 10000) {
                // After the reset, three new failures are needed before the player is blocked
                // again.
                fails = 0
                return true
            }
            return false
        }

        fun onFail() {
            fails++
            lastFail = System.currentTimeMillis()
        }
    }
}

/*
 * Pairs the server's detected version with a platform that is detected by default; detect returns
 * null when no version can be read.
 */
package kr.melvizo.nekton.module.environment

data class BukkitEnvironment(
  val version: BukkitVersion,
  val platform: ServerPlatform = ServerPlatform.detect(),
) {
  companion object {
    fun detect(): BukkitEnvironment? {
      return BukkitEnvironment(
        BukkitVersion.detect() ?: return null
      )
    }
  }
}

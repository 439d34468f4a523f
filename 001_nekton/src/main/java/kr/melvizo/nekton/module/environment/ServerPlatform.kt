/*
 * Names the server software; detect only ever returns Paper or Unknown.
 */
package kr.melvizo.nekton.module.environment

enum class ServerPlatform {
  Spigot,
  Paper,
  Unknown,
  ;

  companion object {
    fun detect(): ServerPlatform = if (isPaper()) Paper
    else Unknown
  }
}

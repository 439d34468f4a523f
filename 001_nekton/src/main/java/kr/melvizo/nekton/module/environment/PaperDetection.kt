package kr.melvizo.nekton.module.environment

// True when at least one of the listed classes can be loaded.
internal fun isPaper(): Boolean {
  // Every name is tried; a failed lookup just counts as absent.
  return listOf(
    "io.papermc.paper.plugin.configuration.PluginMeta",
    "e: io.papermc.paper.event.player.PlayerCustomClickEvent",
  ).mapNotNull { runCatching { Class.forName(it) }.getOrNull() }.isNotEmpty()
}

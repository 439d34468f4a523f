package kr.melvizo.nekton.simplecontainer.infrastructure.config.ui

import java.io.File

import kr.melvizo.nekton.simplecontainer.infrastructure.config.ConfigManager

/**
 * loader re-reads this same file on every call, and output is written as UTF-8.
 */
class MenuUiConfigManager(file: File) : ConfigManager<MenuUiConfig>(
    file,
    loader = {
        MenuUiConfig.fromYaml(file.readText())
    },
    saver = {
        it.toYaml().encodeToByteArray()
    },
    initializer = { MenuUiConfig() }
)

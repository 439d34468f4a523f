/*
 * Plugs TicketConfig's byte codec into ConfigManager, falling back to the default ticket when no
 * file exists.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.config.ticket

import java.io.File

import kr.melvizo.nekton.simplecontainer.infrastructure.config.ConfigManager

class TicketConfigManager(file: File) : ConfigManager<TicketConfig>(
    file,
    { TicketConfig.fromByteArray(it) },
    { it.toByteArray() },
    { TicketConfig() }
)

/*
 * String extensions that turn ampersand color codes into chat colors and strip color codes from
 * text.
 */
package kr.melvizo.nekton.module.text

import org.bukkit.ChatColor

val String.colored: String get() = ChatColor.translateAlternateColorCodes('&', this)

val String.uncolored: String get() = ChatColor.stripColor(this)

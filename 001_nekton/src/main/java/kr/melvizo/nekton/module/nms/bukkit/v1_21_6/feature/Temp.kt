/*
 * Declares an empty singleton object that holds no state or members.
 */
package kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature

object Temp
